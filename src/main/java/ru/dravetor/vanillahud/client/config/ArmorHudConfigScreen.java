/*
 * Settings screen for the armour panel. Each button flips or cycles one static field in
 * ArmorHudConfig, saves the whole file at once, and relabels itself from the new value.
 * Right-clicking the side button cycles backwards instead, and Done returns to the screen passed
 * to the constructor.
 */
package ru.dravetor.vanillahud.client.config;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class ArmorHudConfigScreen extends Screen {
    private final Screen parent;
    /**
     * Kept so that mouseClicked can hit-test the side button for right clicks; it is null until
     * init runs.
     */
    private Button sideButton;

    public ArmorHudConfigScreen(Screen parent) {
        super(Component.translatable("vanilla_armor_hud.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int x = this.width / 2 - 100;
        // The top row is clamped to 36..64: a height of 240 gives 64, and 200 gives 24, which is
        // raised to 36. For heights from 212 to 240, height - 176 leaves the last row ending 8
        // pixels above Done.
        int y = Math.max(36, Math.min(64, this.height - 176));

        // Every toggle saves immediately, so leaving without Done still keeps the change; the
        // label is then rebuilt from the stored field.
        this.addRenderableWidget(Button.builder(moduleLabel(), button -> {
            ArmorHudConfig.enabled = !ArmorHudConfig.enabled;
            ArmorHudConfig.save();
            button.setMessage(moduleLabel());
        }).bounds(x, y, 200, 20).build());

        // A left click cycles AUTO, LEFT, RIGHT, then back to AUTO through next().
        this.sideButton = this.addRenderableWidget(Button.builder(sideLabel(), button -> {
            ArmorHudConfig.side = ArmorHudConfig.side.next();
            ArmorHudConfig.save();
            button.setMessage(sideLabel());
        }).bounds(x, y + 24, 200, 20).build());

        this.addRenderableWidget(Button.builder(mirrorLabel(), button -> {
            ArmorHudConfig.mirrored = !ArmorHudConfig.mirrored;
            ArmorHudConfig.save();
            button.setMessage(mirrorLabel());
        }).bounds(x, y + 48, 200, 20).build());

        this.addRenderableWidget(Button.builder(soundLabel(), button -> {
            ArmorHudConfig.breakSound = !ArmorHudConfig.breakSound;
            ArmorHudConfig.save();
            button.setMessage(soundLabel());
        }).bounds(x, y + 72, 200, 20).build());

        this.addRenderableWidget(Button.builder(remainingDurabilityLabel(), button -> {
            ArmorHudConfig.showRemainingDurability = !ArmorHudConfig.showRemainingDurability;
            ArmorHudConfig.save();
            button.setMessage(remainingDurabilityLabel());
        }).bounds(x, y + 96, 200, 20).build());

        this.addRenderableWidget(Button.builder(warningLabel(), button -> {
            ArmorHudConfig.showBreakWarning = !ArmorHudConfig.showBreakWarning;
            ArmorHudConfig.save();
            button.setMessage(warningLabel());
        }).bounds(x, y + 120, 200, 20).build());

        // Done is pinned 28 pixels above the bottom edge rather than following the option rows.
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"),
                button -> this.onClose()).bounds(x, this.height - 28, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
            float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        // Drawn after the superclass pass so it is layered over that pass's output, centred 18
        // pixels down.
        graphics.centeredText(this.font, this.title, this.width / 2, 18, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Nothing is written here, because every button has already saved its change.
        this.minecraft.gui.setScreen(this.parent);
    }

    /** Keeps the left button as a normal activator and uses the right button to cycle the side backwards. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Button 1 is the right button, and handling it before super consumes the click. For
        // example, from AUTO, previous() gives (0 + 3 - 1) % 3 = 2, which is RIGHT.
        if (event.button() == 1 && this.sideButton != null
                && this.sideButton.isMouseOver(event.x(), event.y())) {
            ArmorHudConfig.side = ArmorHudConfig.side.previous();
            ArmorHudConfig.save();
            this.sideButton.setMessage(sideLabel());
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    private static Component sideLabel() {
        // The switch has no default, so a new Side constant without a key here fails to compile.
        String key = switch (ArmorHudConfig.side) {
            case AUTO -> "vanilla_armor_hud.direction.auto";
            case LEFT -> "vanilla_armor_hud.direction.left";
            case RIGHT -> "vanilla_armor_hud.direction.right";
        };
        return Component.translatable("vanilla_armor_hud.option.side",
                Component.translatable(key));
    }

    private static Component moduleLabel() {
        return Component.translatable("kestrel_hud_core.option.module", enabledLabel(ArmorHudConfig.enabled));
    }

    private static Component mirrorLabel() {
        return Component.translatable("vanilla_armor_hud.option.mirror",
                enabledLabel(ArmorHudConfig.mirrored));
    }

    private static Component soundLabel() {
        return Component.translatable("vanilla_armor_hud.option.sound",
                enabledLabel(ArmorHudConfig.breakSound));
    }

    private static Component warningLabel() {
        return Component.translatable("vanilla_armor_hud.option.break_warning",
                enabledLabel(ArmorHudConfig.showBreakWarning));
    }

    private static Component remainingDurabilityLabel() {
        return Component.translatable("vanilla_armor_hud.option.remaining_durability",
                enabledLabel(ArmorHudConfig.showRemainingDurability));
    }

    private static Component enabledLabel(boolean enabled) {
        return Component.translatable(enabled ? "vanilla_armor_hud.state.on"
                : "vanilla_armor_hud.state.off");
    }
}
