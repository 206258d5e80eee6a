// Stand-in for Fabric API's HUD element registry: the elements in the order the game's HUD pass draws them.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    public static final List<Attached> ATTACHED = new ArrayList<>();

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier anchor, Identifier id, HudElement element) {
        ATTACHED.add(new Attached(anchor, id, element));
    }

    public record Attached(Identifier anchor, Identifier id, HudElement element) {
    }
}
