// Stand-in for the game's render pipelines: a name the stand-in renderer ignores.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {
    }
}
