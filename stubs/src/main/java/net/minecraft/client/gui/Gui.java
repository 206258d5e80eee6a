// Stand-in for the game's GUI: the hidden-HUD toggle, the open screen and the HUD pass.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class Gui {
    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** Opens the screen at the GUI size, or closes the open one with null. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            Minecraft.Window window = minecraft.getWindow();
            screen.init(minecraft, window.guiScaledWidth(), window.guiScaledHeight());
        }
    }

    /** Draws the vanilla hotbar, then every element attached through HudElementRegistry, in order. */
    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!hud.isHidden()) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/hotbar"),
                    graphics.guiWidth() / 2 - 91, graphics.guiHeight() - 22, 182, 22);
        }
        HudElementRegistry.ATTACHED.forEach(attached -> attached.element().render(graphics, deltaTracker));
    }

    /** The game's F1 toggle. */
    public static final class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }

        public void toggle() {
            hidden = !hidden;
        }
    }
}
