// Stand-in for the game: loads the mods as Fabric Loader does, joins a world and drives it from
// commands read on standard input, printing what each one did.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import ru.dravetor.kestrel.core.layout.HudPlacementRegistry;
import ru.dravetor.kestrel.core.menu.VanillaHudMenu;

public final class Main {
    private static final String COMMANDS = """
            commands, one a line:
              equip SLOT ITEM MAX [DAMAGE] | clear SLOT | damage SLOT N   (SLOT: head, chest, legs, feet, offhand)
              arm left|right | hide | tick [N] | render | menu [ID] | click X Y [BUTTON]""";
    /** The same name is the same item. */
    private static final Map<String, Item> ITEMS = new HashMap<>();

    private Main() {
    }

    /**
     * Unlike the game's entry point, which opens a window and runs its own loop, this one reads
     * only --gameDir and --guiScale, then runs text commands from standard input.
     */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(".");
        int guiScale = 2;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--guiScale" -> guiScale = Integer.parseInt(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        FabricLoader.getInstance().setGameDir(gameDir);
        // The GUI size is fixed at 427 by 240 whatever the scale, where the game works it out from
        // the window.
        Minecraft client = new Minecraft(guiScale, 427, 240);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client",
                ClientModInitializer.class)) {
            mod.onInitializeClient();
            System.out.println("loaded " + mod.getClass().getName());
        }
        client.player = new LocalPlayer();
        System.out.println("joined a world: a right-handed player wearing nothing");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                run(client, words);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(COMMANDS);
            }
        }
    }

    private static void run(Minecraft client, String[] words) {
        LocalPlayer player = client.player;
        switch (words[0]) {
            case "equip" -> {
                int max = Integer.parseInt(words[3]);
                ItemStack stack = new ItemStack(ITEMS.computeIfAbsent(words[2], name -> new Item(name, max)));
                stack.setDamageValue(words.length > 4 ? Integer.parseInt(words[4]) : 0);
                player.setItemSlot(slot(words[1]), stack);
                printSlot(player, slot(words[1]));
            }
            case "clear" -> {
                player.setItemSlot(slot(words[1]), ItemStack.EMPTY);
                printSlot(player, slot(words[1]));
            }
            case "damage" -> {
                int amount = Integer.parseInt(words[2]);
                ItemStack stack = player.getItemBySlot(slot(words[1]));
                if (!stack.isEmpty()) {
                    stack.setDamageValue(stack.getDamageValue() + amount);
                }
                printSlot(player, slot(words[1]));
            }
            case "arm" -> {
                player.setMainArm(HumanoidArm.valueOf(words[1].toUpperCase(Locale.ROOT)));
                System.out.println("main arm: " + player.getMainArm());
            }
            case "hide" -> {
                client.gui.hud.toggle();
                System.out.println(client.gui.hud.isHidden() ? "HUD hidden" : "HUD shown");
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int tick = 1; tick <= ticks; tick++) {
                    client.tick();
                    for (var sound : player.playedSounds) {
                        System.out.println("tick " + tick + ": sound " + sound.location());
                    }
                    player.playedSounds.clear();
                }
                System.out.println(ticks + " tick(s)");
            }
            case "render" -> {
                Minecraft.Window window = client.getWindow();
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.guiScaledWidth(),
                        window.guiScaledHeight());
                client.gui.render(graphics, new DeltaTracker());
                graphics.calls.forEach(call -> System.out.println("  " + call));
                HudPlacementRegistry.PLACEMENTS.forEach((id, placement) -> System.out.println("placement "
                        + id + ": " + placement));
            }
            case "menu" -> {
                for (VanillaHudMenu.Module module : VanillaHudMenu.MODULES) {
                    if (words.length == 1) {
                        System.out.println(module.order() + " " + module.id() + ": "
                                + Component.translatable(module.nameKey()).getString() + " - "
                                + Component.translatable(module.descriptionKey()).getString());
                    } else if (module.id().equals(words[1])) {
                        client.gui.setScreen(module.factory().apply(client.gui.screen()));
                    }
                }
                if (words.length > 1) {
                    printScreen(client);
                }
            }
            case "click" -> {
                Screen screen = client.gui.screen();
                MouseButtonEvent click = new MouseButtonEvent(Double.parseDouble(words[1]),
                        Double.parseDouble(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
                if (screen != null) {
                    System.out.println(screen.mouseClicked(click, false) ? "click taken" : "click not taken");
                }
                printScreen(client);
            }
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    private static EquipmentSlot slot(String name) {
        return EquipmentSlot.valueOf(name.toUpperCase(Locale.ROOT));
    }

    private static void printSlot(LocalPlayer player, EquipmentSlot slot) {
        ItemStack stack = player.getItemBySlot(slot);
        System.out.println(slot + ": " + (stack.isEmpty() ? "empty"
                : stack.getItem() + ", damage " + stack.getDamageValue() + " of " + stack.getMaxDamage()));
    }

    /** Draws the open screen once and prints its draw calls. */
    private static void printScreen(Minecraft client) {
        Screen screen = client.gui.screen();
        if (screen == null) {
            System.out.println("no screen open");
            return;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(screen.width, screen.height);
        screen.extractRenderState(graphics, -1, -1, 0.0F);
        System.out.println("screen \"" + screen.title.getString() + "\":");
        graphics.calls.forEach(call -> System.out.println("  " + call));
    }
}
