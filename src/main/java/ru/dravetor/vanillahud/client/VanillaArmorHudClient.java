/*
 * Wires the armour panel into the client at start-up. Settings are read first, then the settings
 * screen is registered with the shared menu, the renderer is attached to the HUD right after the
 * vanilla hotbar, and a per-tick hook feeds the renderer's break-sound tracking.
 */
package ru.dravetor.vanillahud.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;

import ru.dravetor.kestrel.core.menu.VanillaHudMenu;
import ru.dravetor.vanillahud.VanillaArmorHud;
import ru.dravetor.vanillahud.client.config.ArmorHudConfig;
import ru.dravetor.vanillahud.client.config.ArmorHudConfigScreen;
import ru.dravetor.vanillahud.client.hud.ArmorHudRenderer;

public final class VanillaArmorHudClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Must run first so that the flags read by the renderer and the tick hook already hold
        // their saved values; a missing file is written with defaults.
        ArmorHudConfig.load();
        VanillaHudMenu.register(VanillaArmorHud.MOD_ID, "vanilla_armor_hud.module.name",
                "vanilla_armor_hud.module.description", 100, ArmorHudConfigScreen::new);
        HudElementRegistry.attachElementAfter(VanillaHudElements.HOTBAR, VanillaArmorHud.id("armor_hud"),
                ArmorHudRenderer::render);
        ClientTickEvents.END_CLIENT_TICK.register(this::handleClientTick);
    }

    private void handleClientTick(Minecraft client) {
        ArmorHudRenderer.tick(client);
    }
}
