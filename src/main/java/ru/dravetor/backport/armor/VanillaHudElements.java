/*
 * Anchor names for HUD elements; HudElementRegistry accepts them as arguments but never reads
 * them.
 */
package ru.dravetor.backport.armor;

public final class VanillaHudElements {
    public static final String HOTBAR = "hotbar";
    public static final String CROSSHAIR = "crosshair";
    public static final String MOB_EFFECTS = "effects";
}
