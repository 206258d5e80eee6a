package ru.dravetor.vanillahud;

import net.minecraft.resources.Identifier;

/** Shared identifiers of Vanilla Armor HUD. */
public final class VanillaArmorHud {
    public static final String MOD_ID = "vanilla_armor_hud";

    private VanillaArmorHud() {
    }

    /** Creates an identifier inside the mod namespace. */
    public static Identifier id(String path) {
        // The namespace is always the mod id, so "armor_hud" becomes vanilla_armor_hud:armor_hud.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
