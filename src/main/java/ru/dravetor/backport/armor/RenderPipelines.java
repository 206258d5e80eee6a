/*
 * Provides one shared Object to pass where drawing methods take a pipeline argument, which
 * GuiGraphicsExtractor ignores.
 */
package ru.dravetor.backport.armor;

public final class RenderPipelines {
    public static final Object GUI_TEXTURED = new Object();
}
