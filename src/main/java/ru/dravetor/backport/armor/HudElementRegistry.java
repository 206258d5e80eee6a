/*
 * Adapts HUD element registration to Fabric's HudRenderCallback. Each frame's context is wrapped
 * in a new GuiGraphicsExtractor before it is handed, with the callback's second argument, to the
 * renderer.
 */
package ru.dravetor.backport.armor;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    // Anchor and id are ignored; the element is simply drawn through the HUD render callback.
    public static void attachElementAfter(String anchor, class_2960 id, BiConsumer<GuiGraphicsExtractor, class_9779> renderer) {
        HudRenderCallback.EVENT.register((graphics, delta) -> renderer.accept(new GuiGraphicsExtractor(graphics), delta));
    }

    /**
     * The factory is called once, at registration, with null. Nothing is removed, so its renderer
     * draws alongside the other HUD content.
     */
    public static void replaceElement(String anchor, Function<Object, BiConsumer<GuiGraphicsExtractor, class_9779>> factory) {
        attachElementAfter(anchor, null, factory.apply(null));
    }
}
