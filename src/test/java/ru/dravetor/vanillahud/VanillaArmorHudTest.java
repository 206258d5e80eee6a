/*
 * Exercises the armor HUD mod end to end. Each test resets the static settings and registries,
 * builds a 427 by 240 client at GUI scale 2, runs every client entrypoint listed in
 * fabric.mod.json, and only then gives the client a player. Tests then equip items, tick the
 * client, render a HUD frame or click the settings screen. A frame is rendered through Gui.render
 * into a GuiGraphicsExtractor that records its draw calls as strings. Assertions read those
 * strings, the placement stored under "armor" in HudPlacementRegistry, the sounds the player
 * recorded, and the properties file.
 */
package ru.dravetor.vanillahud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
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
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.dravetor.kestrel.core.layout.HudPlacementRegistry;
import ru.dravetor.kestrel.core.menu.VanillaHudMenu;
import ru.dravetor.vanillahud.client.config.ArmorHudConfig;
import ru.dravetor.vanillahud.client.config.ArmorHudConfig.Side;
import ru.dravetor.vanillahud.client.config.ArmorHudConfigScreen;

/** Starts the mod as the stand-in game does and drives it through the stand-in client. */
class VanillaArmorHudTest {
    /** The settings file is fixed when the mod's classes load, so every test shares one game dir. */
    private static final Path SETTINGS;
    /**
     * The hotbar's own draw call on a 427 by 240 frame: x = 427 / 2 - 91 = 122 and y = 240 - 22 =
     * 218. lines() drops it so that only the mod's draws are compared.
     */
    private static final String VANILLA_HOTBAR = "blitSprite minecraft:hud/hotbar 122 218 182 22";
    /**
     * Colour text that the tests count as warning marks.
     */
    private static final String WARNING = "#FFE01010";

    static {
        try {
            // A new temporary folder for each test run, so a settings file left by an earlier run
            // is never read.
            Path gameDir = Files.createTempDirectory("vanilla-armor-hud");
            FabricLoader.getInstance().setGameDir(gameDir);
            SETTINGS = gameDir.resolve("config/vanilla-armor-hud.properties");
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the IOException is
            // wrapped.
            throw new UncheckedIOException(e);
        }
    }

    private Minecraft client;
    private LocalPlayer player;

    @BeforeEach
    void start() throws Exception {
        // The settings are static fields that outlive a test, so both the file and the fields go
        // back to defaults first.
        Files.deleteIfExists(SETTINGS);
        ArmorHudConfig.side = Side.AUTO;
        ArmorHudConfig.enabled = true;
        ArmorHudConfig.mirrored = false;
        ArmorHudConfig.breakSound = true;
        ArmorHudConfig.showBreakWarning = true;
        ArmorHudConfig.showRemainingDurability = false;
        // These registries are static lists that are refilled on each start; without clearing
        // them, getFirst() would return an earlier test's module and elements would render more
        // than once.
        VanillaHudMenu.MODULES.clear();
        HudElementRegistry.ATTACHED.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        HudPlacementRegistry.PLACEMENTS.clear();
        client = new Minecraft(2, 427, 240);
        // The mod starts before a player exists, so its start never sees one.
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client",
                ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        // A new player each test also starts the break cue's history afresh.
        player = new LocalPlayer();
        client.player = player;
    }

    // The mod's jobs, each through the start.

    @Test
    void startWritesDefaultsAndRegistersMenuHudElementAndTick() throws IOException {
        // The file was deleted just before the start, so only the start can have written it.
        String settings = Files.readString(SETTINGS);
        assertTrue(settings.contains("side=AUTO") && settings.contains("enabled=true")
                && settings.contains("showRemainingDurability=false"), settings);
        VanillaHudMenu.Module module = VanillaHudMenu.MODULES.getFirst();
        assertEquals("vanilla_armor_hud", module.id());
        assertEquals(100, module.order());
        assertEquals("Vanilla Armor HUD", Component.translatable(module.nameKey()).getString());
        // Given a null parent, the factory still builds the settings screen.
        assertInstanceOf(ArmorHudConfigScreen.class, module.factory().apply(null));
        HudElementRegistry.Attached element = HudElementRegistry.ATTACHED.getFirst();
        assertEquals(VanillaHudElements.HOTBAR, element.anchor());
        assertEquals("vanilla_armor_hud:armor_hud", element.id().toString());
        // A single listener, so each client.tick() runs the mod's tick work exactly once.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size());
    }

    @Test
    void panelSitsBesideHotbarWithFeetNearest() {
        // Undamaged pieces, so only item draws are compared here.
        wear(EquipmentSlot.FEET, "iron_boots", 195, 0);
        wear(EquipmentSlot.HEAD, "iron_helmet", 165, 0);
        // Hotbar x 122 - 8 - 42 for two pieces; items 3 px in, 20 px apart.
        assertEquals(List.of("item iron_helmet at 75.00 221.00 scale 1.00",
                "item iron_boots at 95.00 221.00 scale 1.00"), lines("item "));
        // The stored x is the panel's left edge, 3 px left of the first item: 75 - 3 = 72.
        assertEquals(72, placementX());

        // A changed setting applies on the next frame with no reload. On the right, the boots come
        // first because feet sit nearest the hotbar.
        ArmorHudConfig.side = Side.RIGHT;
        assertEquals(List.of("item iron_boots at 315.00 221.00 scale 1.00",
                "item iron_helmet at 335.00 221.00 scale 1.00"), lines("item "));
        // The right panel starts 8 px past the hotbar's right edge, at 312, with items at 315 and
        // 335.
        assertEquals(122 + 182 + 8, placementX());

        // Mirroring reverses the order, which puts the helmet next to the hotbar.
        ArmorHudConfig.mirrored = true;
        assertEquals(List.of("item iron_helmet at 315.00 221.00 scale 1.00",
                "item iron_boots at 335.00 221.00 scale 1.00"), lines("item "));
    }

    @Test
    void durabilityBarWarningAndRemainingUses() {
        ItemStack boots = wear(EquipmentSlot.FEET, "iron_boots", 200, 100);
        // Half left: 6 of 12 px, halfway from red to green.
        assertEquals(List.of("fill 97 235 109 237 #FF000000", "fill 97 235 103 236 #FF80A000"), lines("fill "));
        // At half durability no warning is drawn.
        assertEquals(List.of(), lines(WARNING));

        // 180 of 200 leaves 20 uses, and the test expects three warning draws, the first at y
        // 210.68.
        boots.setDamageValue(180);
        List<String> marks = lines(WARNING);
        assertEquals(3, marks.size());
        assertTrue(marks.getFirst().contains(" 210.68 "), marks.getFirst());

        // With the number shown, "20" is drawn at scale 0.78 and the warning moves up 8 px, from
        // 210.68 to 202.68.
        ArmorHudConfig.showRemainingDurability = true;
        assertEquals(List.of("text \"20\" at 98.32 210.00 scale 0.78 #FFE65300 shadow"), lines("shadow"));
        assertTrue(lines(WARNING).getFirst().contains(" 202.68 "));
    }

    @Test
    void breakCueSoundsOncePerCooldown() {
        // 89 of 100. The tick before the loop lets the cue see this state before any damage
        // happens.
        ItemStack boots = wear(EquipmentSlot.FEET, "iron_boots", 100, 89);
        client.tick();
        int sounds = 0;
        // Damage rises by one a tick, 90 through 98. The sounds are summed, so each assert checks
        // the running total.
        for (int tick = 1; tick <= 9; tick++) {
            boots.setDamageValue(boots.getDamageValue() + 1);
            client.tick();
            // playedSounds keeps growing across ticks, so it is emptied after each count.
            sounds += player.playedSounds.size();
            player.playedSounds.clear();
            // Sounds at the first damage and again 8 ticks later, silent between.
            assertEquals(tick < 9 ? 1 : 2, sounds, "tick " + tick);
        }
    }

    @Test
    void settingsSavedByScreenLoadBack() throws IOException {
        // A null parent: the screen is opened from the menu with nothing to return to.
        openSettings(null);
        // At x 213, y 93 moves the side from AUTO to LEFT and y 117 turns mirroring on; each click
        // saves to the file.
        click(213, 93, 0);
        click(213, 117, 0);
        // The fields are reset first, so the values must come back from the file and not from
        // memory.
        ArmorHudConfig.side = Side.AUTO;
        ArmorHudConfig.mirrored = false;
        ArmorHudConfig.load();
        assertEquals(Side.LEFT, ArmorHudConfig.side);
        assertTrue(ArmorHudConfig.mirrored);

        // TRUE is accepted in capitals and "yes" reads as false. enabled, which is absent from the
        // file, still loads as true.
        Files.writeString(SETTINGS, "side=RIGHT\nshowRemainingDurability=TRUE\nbreakSound=yes\n");
        ArmorHudConfig.load();
        assertEquals(Side.RIGHT, ArmorHudConfig.side);
        assertTrue(ArmorHudConfig.showRemainingDurability);
        assertFalse(ArmorHudConfig.breakSound);
        assertTrue(ArmorHudConfig.enabled);
    }

    @Test
    void settingsScreenCyclesTogglesSavesAndReturns() throws IOException {
        // The parent is itself a settings screen; it serves only as the screen to return to.
        Screen parent = new ArmorHudConfigScreen(null);
        client.gui.setScreen(parent);
        Screen screen = openSettings(parent);
        assertEquals("Side: Auto (off-hand side)", label(screen, 1));
        assertTrue(click(213, 93, 0));
        assertEquals("Side: Left", label(screen, 1));
        assertTrue(Files.readString(SETTINGS).contains("side=LEFT"));
        // A right click steps the side backwards, from LEFT to AUTO, and reports the click as
        // taken.
        assertTrue(click(213, 93, 1));
        assertEquals(Side.AUTO, ArmorHudConfig.side);
        assertEquals("Side: Auto (off-hand side)", label(screen, 1));

        assertTrue(click(213, 141, 0));
        assertEquals("Break sound: OFF", label(screen, 3));
        assertTrue(Files.readString(SETTINGS).contains("breakSound=false"));
        // A right click on a toggle other than the side does nothing.
        assertFalse(click(213, 141, 1));
        // The setting stays off.
        assertFalse(ArmorHudConfig.breakSound);

        // y 220 hits the bottom button, which reopens the parent screen.
        assertTrue(click(213, 220, 0));
        assertSame(parent, client.gui.screen());
    }

    // The rules and error paths that the jobs rest on.

    @Test
    void offhandOnPanelSidePushesItOutAndAutoFollowsOffhand() {
        wear(EquipmentSlot.FEET, "iron_boots", 195, 0);
        wear(EquipmentSlot.OFFHAND, "shield", 336, 0);
        // A right-handed player's off-hand slot sits left of the hotbar, so the left panel moves a
        // further 29 px out: 122 - 8 - 22 - 29 = 63.
        assertEquals(122 - 8 - 22 - 29, placementX());
        ArmorHudConfig.side = Side.RIGHT;
        // Nothing is in the way on the right: 312.
        assertEquals(122 + 182 + 8, placementX());

        // Left-handed, the off-hand slot is on the right, so the right panel moves 29 px out to
        // 341.
        player.setMainArm(HumanoidArm.LEFT);
        assertEquals(122 + 182 + 8 + 29, placementX());
        // AUTO picks the off-hand side, which gives the same 341 as RIGHT.
        ArmorHudConfig.side = Side.AUTO;
        assertEquals(122 + 182 + 8 + 29, placementX());
        ArmorHudConfig.side = Side.LEFT;
        // The left side is now clear, and one piece is 22 wide: 122 - 8 - 22 = 92.
        assertEquals(122 - 8 - 22, placementX());
    }

    @Test
    void earlyExitsDrawNothingAndDropPlacement() {
        wear(EquipmentSlot.FEET, "iron_boots", 195, 0);
        // Rendering once stores a placement, so each later check proves that the early exit
        // removes it rather than never adding it.
        placementX();
        ArmorHudConfig.enabled = false;
        assertDrawsNothing();
        ArmorHudConfig.enabled = true;

        placementX();
        // Gui.render already skips the hotbar while hidden; the mod's element must draw nothing as
        // well.
        client.gui.hud.toggle();
        assertDrawsNothing();
        client.gui.hud.toggle();

        placementX();
        // No player, as before a world is joined.
        client.player = null;
        assertDrawsNothing();
        client.player = player;

        placementX();
        // With the only piece taken off, there is nothing to draw.
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        assertDrawsNothing();
    }

    @Test
    void criticalRangeAndUndamagedOrUnbreakablePieces() {
        ArmorHudConfig.showRemainingDurability = true;
        // 327 of 363 leaves 36 uses and warns; at 326, 37 are left and nothing warns.
        ItemStack chestplate = wear(EquipmentSlot.CHEST, "netherite_chestplate", 363, 327);
        assertEquals(3, lines(WARNING).size());
        chestplate.setDamageValue(326);
        assertEquals(0, lines(WARNING).size());

        // A 5-use cap with 1 use left warns; with 2 left it does not.
        ItemStack cap = wear(EquipmentSlot.CHEST, "worn_cap", 5, 4);
        assertEquals(3, lines(WARNING).size());
        cap.setDamageValue(3);
        assertEquals(0, lines(WARNING).size());

        // Undamaged gives no bar and no background fill.
        cap.setDamageValue(0);
        assertEquals(List.of(), lines("fill "));
        // A maximum damage of 0 gets neither a bar nor a number.
        wear(EquipmentSlot.CHEST, "carved_pumpkin", 0, 0);
        assertEquals(List.of(), lines("fill "));
        assertEquals(List.of(), lines("text "));
    }

    @Test
    void breakCueSilentForSwapNonCriticalSoundOffAndNewPlayer() {
        Item boots = new Item("iron_boots", 100);
        // The shared Item is worn at 95 damage.
        wearStack(EquipmentSlot.FEET, boots, 95);
        client.tick();
        // A different item at 96 replaces the boots; the swap itself must make no sound.
        wear(EquipmentSlot.FEET, "gold_boots", 100, 96);
        client.tick();

        wear(EquipmentSlot.HEAD, "iron_helmet", 100, 10);
        client.tick();
        // The helmet goes from 10 to 20 of 100, which is damage far from breaking.
        player.getItemBySlot(EquipmentSlot.HEAD).setDamageValue(20);
        client.tick();

        // With the sound setting off, damage near breaking makes no sound.
        ArmorHudConfig.breakSound = false;
        player.getItemBySlot(EquipmentSlot.FEET).setDamageValue(97);
        client.tick();
        ArmorHudConfig.breakSound = true;
        assertEquals(List.of(), player.playedSounds);

        client.tick();
        // The same boots move to a new player, whose damage to 98 must not sound.
        client.player = new LocalPlayer();
        client.player.setItemSlot(EquipmentSlot.FEET, player.getItemBySlot(EquipmentSlot.FEET));
        player.getItemBySlot(EquipmentSlot.FEET).setDamageValue(98);
        client.tick();
        assertEquals(List.of(), client.player.playedSounds);
    }

    @Test
    void unknownSideStopsLoadingTheRest() throws IOException {
        // Loading stops at the unknown side. side keeps AUTO, and the later lines enabled=false
        // and mirrored=true are not applied.
        Files.writeString(SETTINGS, "side=UP\nenabled=false\nmirrored=true\n");
        ArmorHudConfig.load();
        assertEquals(Side.AUTO, ArmorHudConfig.side);
        assertTrue(ArmorHudConfig.enabled);
        assertFalse(ArmorHudConfig.mirrored);
    }

    @Test
    void sideCyclingWrapsBothWays() {
        // The order wraps at both ends, so RIGHT and AUTO are neighbours across the wrap.
        assertEquals(Side.AUTO, Side.RIGHT.next());
        assertEquals(Side.RIGHT, Side.AUTO.previous());
    }

    /**
     * Makes a new Item on every call; wearStack is used where one Item must be reused.
     */
    private ItemStack wear(EquipmentSlot slot, String name, int maxDamage, int damage) {
        return wearStack(slot, new Item(name, maxDamage), damage);
    }

    private ItemStack wearStack(EquipmentSlot slot, Item item, int damage) {
        ItemStack stack = new ItemStack(item);
        stack.setDamageValue(damage);
        player.setItemSlot(slot, stack);
        return stack;
    }

    /** One HUD frame's draw calls that contain the text. */
    private List<String> lines(String text) {
        // A new recorder on every call, so each call records one fresh frame at the client's GUI
        // size.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        client.gui.render(graphics, new DeltaTracker());
        // contains() is a substring test, so lines("") keeps every call except the exact hotbar
        // line.
        return graphics.calls.stream().filter(call -> call.contains(text) && !call.equals(VANILLA_HOTBAR)).toList();
    }

    private int placementX() {
        // Renders one frame because the placement is read only after a render.
        lines("");
        // If no placement is stored, get gives null and .x() throws.
        return HudPlacementRegistry.PLACEMENTS.get("armor").x();
    }

    private void assertDrawsNothing() {
        assertEquals(List.of(), lines(""));
        // The placement must be gone as well as the drawing skipped.
        assertFalse(HudPlacementRegistry.PLACEMENTS.containsKey("armor"));
    }

    private Screen openSettings(Screen parent) {
        // The first module is the mod's, since the start refilled a cleared list.
        client.gui.setScreen(VanillaHudMenu.MODULES.getFirst().factory().apply(parent));
        return client.gui.screen();
    }

    private boolean click(int x, int y, int button) {
        // Sent to the open screen; with no screen open this throws.
        return client.gui.screen().mouseClicked(new MouseButtonEvent(x, y, button), false);
    }

    private static String label(Screen screen, int row) {
        // The button label in that row, as plain text.
        return screen.children().get(row).getMessage().getString();
    }
}
