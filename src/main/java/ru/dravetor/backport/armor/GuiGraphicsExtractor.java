/*
 * Wraps a class_332 drawing context and forwards each call to it under shorter names, keeping no
 * state of its own beyond that context. Tinted blits convert an ARGB int into four channel floats
 * and pass them to the context's color setter. They then draw and set all four channels back to
 * 1.0, so the tint does not carry into later draws. Matrix works on the context's pose stack: it
 * translates and scales in two dimensions and reads six entries of the current 4x4 matrix as a 2D
 * affine view.
 */
package ru.dravetor.backport.armor;

import net.minecraft.class_1058;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class GuiGraphicsExtractor {
    private final class_332 graphics;

    public GuiGraphicsExtractor(class_332 graphics) {
        this.graphics = graphics;
    }

    /**
     * Gives callers the wrapped context for any call this class does not forward.
     */
    public class_332 unwrap() {
        return graphics;
    }

    public int guiWidth() {
        return graphics.method_51421();
    }

    public int guiHeight() {
        return graphics.method_51443();
    }

    /**
     * Each call returns a new Matrix over the same context, so every Matrix instance works on one
     * shared stack and discarding one loses nothing.
     */
    public Matrix pose() {
        return new Matrix(graphics);
    }

    public void fill(int x, int y, int right, int bottom, int color) {
        graphics.method_25294(x, y, right, bottom, color);
    }

    public void text(class_327 font, String text, int x, int y, int color, boolean shadow) {
        graphics.method_51433(font, text, x, y, color, shadow);
    }

    public void text(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        graphics.method_51439(font, text, x, y, color, shadow);
    }

    public void centeredText(class_327 font, String text, int x, int y, int color) {
        graphics.method_25300(font, text, x, y, color);
    }

    public void centeredText(class_327 font, class_2561 text, int x, int y, int color) {
        graphics.method_27534(font, text, x, y, color);
    }

    public void item(class_1799 stack, int x, int y) {
        graphics.method_51427(stack, x, y);
    }

    public void itemDecorations(class_327 font, class_1799 stack, int x, int y) {
        graphics.method_51431(font, stack, x, y);
    }

    public void enableScissor(int x, int y, int right, int bottom) {
        graphics.method_44379(x, y, right, bottom);
    }

    public void disableScissor() {
        graphics.method_44380();
    }

    /**
     * Alpha uses >>> so that a color with the top bit set gives a value from 0 to 255 rather than
     * a negative one. For example, 0x80FF0000 yields red 1.0, green 0, blue 0 and alpha 128/255,
     * about 0.502.
     */
    private void tint(int argb) {
        graphics.method_51422((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F);
    }

    // The pipeline argument is accepted for API compatibility and ignored.
    public void blitSprite(Object pipeline, class_2960 id, int x, int y, int w, int h) {
        graphics.method_52706(id, x, y, w, h);
    }

    public void blitSprite(Object pipeline, class_2960 id, int x, int y, int w, int h, int color) {
        tint(color);
        graphics.method_52706(id, x, y, w, h);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void blitSprite(Object pipeline, class_1058 id, int x, int y, int w, int h) {
        graphics.method_25298(x, y, 0, w, h, id);
    }

    public void blit(Object pipeline, class_2960 id, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight, int color) {
        tint(color);
        graphics.method_25290(id, x, y, u, v, w, h, textureWidth, textureHeight);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void blit(Object pipeline, class_2960 id, int x, int y, float u, float v, int w, int h, int sheetWidth, int sheetHeight, int textureWidth, int textureHeight, int color) {
        tint(color);
        // The target takes width and height before u and v, so the arguments are reordered here.
        // sheetWidth and sheetHeight follow v, and the full texture size comes last.
        graphics.method_25293(id, x, y, w, h, u, v, sheetWidth, sheetHeight, textureWidth, textureHeight);
        graphics.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static final class Matrix {
        private final class_332 graphics;

        Matrix(class_332 graphics) {
            this.graphics = graphics;
        }

        /**
         * Saves the current transform; pair each call with popMatrix so that later drawing starts
         * again from the saved state.
         */
        public void pushMatrix() {
            graphics.method_51448().method_22903();
        }

        public void popMatrix() {
            graphics.method_51448().method_22909();
        }

        public void translate(float x, float y) {
            // The depth offset is fixed at 0, so only the 2D position changes.
            graphics.method_51448().method_46416(x, y, 0.0F);
        }

        public void scale(float x, float y) {
            // The depth factor is 1, leaving z unscaled.
            graphics.method_51448().method_22905(x, y, 1.0F);
        }

        /**
         * Each getter reads the top matrix afresh, so the values reflect any translate or scale
         * made since.
         */
        public float m00() {
            return graphics.method_51448().method_23760().method_23761().m00();
        }

        public float m10() {
            return graphics.method_51448().method_23760().method_23761().m10();
        }

        // 2D translation column of the 3x2 view maps to the 4x4 matrix's fourth column.
        public float m20() {
            return graphics.method_51448().method_23760().method_23761().m30();
        }

        public float m01() {
            return graphics.method_51448().method_23760().method_23761().m01();
        }

        public float m11() {
            return graphics.method_51448().method_23760().method_23761().m11();
        }

        public float m21() {
            // Reads the y translation from m31, by the same column mapping as m20.
            return graphics.method_51448().method_23760().method_23761().m31();
        }
    }
}
