// Stand-in for the game client: the one instance, its player, HUD, font and window, and its tick.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static Minecraft instance;

    /** Null until a world is joined. */
    public LocalPlayer player;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    private final Window window;

    public Minecraft(int guiScale, int guiScaledWidth, int guiScaledHeight) {
        this.window = new Window(guiScale, guiScaledWidth, guiScaledHeight);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** One client tick: ends with every END_CLIENT_TICK listener. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }

    /** The GUI scale and the GUI size that frames are drawn at. */
    public record Window(int guiScale, int guiScaledWidth, int guiScaledHeight) {
        public int getGuiScale() {
            return guiScale;
        }
    }
}
