// Stand-in for the HUD core's menu: the registered modules, sorted by their order.
package ru.dravetor.kestrel.core.menu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public final class VanillaHudMenu {
    public static final List<Module> MODULES = new ArrayList<>();

    private VanillaHudMenu() {
    }

    public static void register(String id, String nameKey, String descriptionKey, int order,
            Function<Screen, Screen> factory) {
        MODULES.add(new Module(id, nameKey, descriptionKey, order, factory));
        MODULES.sort(Comparator.comparingInt(Module::order));
    }

    /** The factory takes the parent screen and returns the module's screen. */
    public record Module(String id, String nameKey, String descriptionKey, int order,
            Function<Screen, Screen> factory) {
    }
}
