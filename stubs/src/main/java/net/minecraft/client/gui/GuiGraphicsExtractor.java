// Stand-in for the game's GUI renderer: draws nothing, records each draw call as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
    /** The draw calls of this frame, in order. */
    public final List<String> calls = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x, int y, int right, int bottom, int color) {
        record("fill %d %d %d %d #%08X", x, y, right, bottom, color);
    }

    /**
     * The font is ignored here, while the game's renderer draws the text with it; only the text,
     * the posed position, the colour and the shadow flag are recorded.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text \"%s\" at %s #%08X%s", text, posed(x, y), color, shadow ? " shadow" : "");
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        record("text \"%s\" at %s #%08X", string, posed(x - font.width(string) / 2, y), color);
    }

    public void item(ItemStack stack, int x, int y) {
        record("item %s at %s", stack.getItem(), posed(x, y));
    }

    public void blitSprite(Object pipeline, Identifier sprite, int x, int y, int width, int height) {
        record("blitSprite %s %d %d %d %d", sprite, x, y, width, height);
    }

    public void enableScissor(int x, int y, int right, int bottom) {
        record("enableScissor %d %d %d %d", x, y, right, bottom);
    }

    public void disableScissor() {
        record("disableScissor");
    }

    /** Where the current pose puts a point, and the pose's scale. */
    private String posed(int x, int y) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        return String.format(Locale.ROOT, "%.2f %.2f scale %.2f", at.x, at.y, pose.m00());
    }

    private void record(String format, Object... args) {
        calls.add(String.format(Locale.ROOT, format, args));
    }
}
