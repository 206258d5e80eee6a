// Stand-in for the game's font: every character advances by the same width.
package net.minecraft.client.gui;

public final class Font {
    private static final int ADVANCE = 6;

    public int width(String text) {
        return text.length() * ADVANCE;
    }
}
