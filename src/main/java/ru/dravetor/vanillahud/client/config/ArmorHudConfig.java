package ru.dravetor.vanillahud.client.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/** Persists local visual choices for the vanilla-style armour panel. */
public final class ArmorHudConfig {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("vanilla-armor-hud.properties");

    public static Side side = Side.AUTO;
    public static boolean enabled = true;
    public static boolean mirrored;
    /** Enables the local sound warning for armour nearing its durability limit. */
    public static boolean breakSound = true;
    /** Shows a local warning symbol above armour nearing its durability limit. */
    public static boolean showBreakWarning = true;
    /** Shows the remaining uses above each armour piece in addition to the coloured durability bar. */
    public static boolean showRemainingDurability;

    private ArmorHudConfig() {
    }

    /** Loads local settings; a missing file is created with defaults, a malformed one stops loading early. */
    public static void load() {
        // A missing file is written with the current defaults so there is one to edit.
        if (!Files.exists(FILE)) {
            save();
            return;
        }

        Properties values = new Properties();
        try {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                values.load(reader);
            }
            // An unknown side name throws IllegalArgumentException here, so the boolean fields
            // below are not read.
            side = Side.valueOf(values.getProperty("side", Side.AUTO.name()));
            // parseBoolean never throws: any value other than "true", ignoring case, reads as
            // false.
            enabled = Boolean.parseBoolean(values.getProperty("enabled", "true"));
            mirrored = Boolean.parseBoolean(values.getProperty("mirrored", "false"));
            breakSound = Boolean.parseBoolean(values.getProperty("breakSound", "true"));
            showBreakWarning = Boolean.parseBoolean(values.getProperty("showBreakWarning", "true"));
            showRemainingDurability = Boolean.parseBoolean(
                    values.getProperty("showRemainingDurability", "false"));
        } catch (IOException | IllegalArgumentException ignored) {
            // Settings not read so far keep their defaults.
        }
    }

    /** Persists the current settings to the Fabric configuration directory. */
    public static void save() {
        Properties values = new Properties();
        values.setProperty("side", side.name());
        values.setProperty("enabled", Boolean.toString(enabled));
        values.setProperty("mirrored", Boolean.toString(mirrored));
        values.setProperty("breakSound", Boolean.toString(breakSound));
        values.setProperty("showBreakWarning", Boolean.toString(showBreakWarning));
        values.setProperty("showRemainingDurability",
                Boolean.toString(showRemainingDurability));
        try {
            // Creates the config directory if it is absent, so the first save works.
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                values.store(writer, "Vanilla Armor HUD client settings");
            }
        } catch (IOException ignored) {
            // Visual preferences must never prevent the game from closing or starting.
        }
    }

    /** Side of the hotbar the panel is placed on; AUTO follows the player's main arm. */
    public enum Side {
        /**
         * Constant order sets the cycling order used by next and previous.
         */
        AUTO,
        LEFT,
        RIGHT;

        /** Returns the next placement option cyclically. */
        public Side next() {
            // RIGHT wraps round to AUTO.
            return values()[(ordinal() + 1) % values().length];
        }

        /** Returns the previous placement option cyclically. */
        public Side previous() {
            // Adding the length before subtracting keeps the index non-negative, so AUTO wraps to
            // RIGHT.
            return values()[(ordinal() + values().length - 1) % values().length];
        }
    }
}
