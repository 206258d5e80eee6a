// Stand-in for the HUD core's placement registry: the rectangles that HUD modules reserve.
package ru.dravetor.kestrel.core.layout;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HudPlacementRegistry {
    public static final Map<String, Placement> PLACEMENTS = new LinkedHashMap<>();

    private HudPlacementRegistry() {
    }

    public static void reserveLocked(String id, String name, int guiWidth, int guiHeight, int x, int y,
            int width, int height, boolean flag) {
        PLACEMENTS.put(id, new Placement(name, guiWidth, guiHeight, x, y, width, height, flag));
    }

    public static void remove(String id) {
        PLACEMENTS.remove(id);
    }

    public record Placement(String name, int guiWidth, int guiHeight, int x, int y, int width, int height,
            boolean flag) {
    }
}
