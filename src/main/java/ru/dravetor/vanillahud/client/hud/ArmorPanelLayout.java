package ru.dravetor.vanillahud.client.hud;

/** Centralises armour placement relative to vanilla's centred hotbar and secondary-hand slot. */
public final class ArmorPanelLayout {
    static final int HOTBAR_WIDTH = 182;
    private static final int OFFHAND_WIDTH = 29;
    /** Space between the hotbar (or offhand slot) and the panel. */
    private static final int GAP = 8;

    private ArmorPanelLayout() {
    }

    /**
     * Returns the panel's left edge. {@code panelLeft} follows the configured/main-hand side; the
     * drawing order is selected independently in the renderer.
     */
    public static int panelX(int hotbarX, int panelWidth, boolean panelLeft,
            boolean offhandPresent, boolean offhandLeft) {
        // Skip past the offhand slot only when it is shown on the panel's side.
        int offhandWidth = offhandPresent && panelLeft == offhandLeft ? OFFHAND_WIDTH : 0;
        // E.g. hotbarX 200, width 82, panel and offhand on the left: 200 - 8 - 82 - 29 = 81; on
        // the right without offhand: 200 + 182 + 8 = 390.
        return panelLeft
                ? hotbarX - GAP - panelWidth - offhandWidth
                : hotbarX + HOTBAR_WIDTH + GAP + offhandWidth;
    }
}
