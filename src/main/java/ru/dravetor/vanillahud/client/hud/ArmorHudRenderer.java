package ru.dravetor.vanillahud.client.hud;

import java.util.Arrays;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ru.dravetor.kestrel.core.layout.HudPlacementRegistry;
import ru.dravetor.vanillahud.client.config.ArmorHudConfig;

/**
 * Draws the vanilla hotbar texture behind equipped armour beside the hotbar.
 *
 * <p>An optional mirror mode reverses the order of the pieces.</p>
 */
public final class ArmorHudRenderer {
    /** Armour slots in the order they are collected, from feet to head. */
    private static final EquipmentSlot[] NEAR_TO_FAR = {EquipmentSlot.FEET, EquipmentSlot.LEGS,
            EquipmentSlot.CHEST, EquipmentSlot.HEAD};
    /**
     * One hotbar cell; the panel is count * 20 + 2 wide, e.g. four pieces give 82 px.
     */
    private static final int SLOT_WIDTH = 20;
    /** A warning starts inside the durability bar's final-tenth critical range. */
    private static final int CRITICAL_PERCENT = 10;
    private static final float DURABILITY_TEXT_SCALE = 0.78F;
    private static final float WARNING_TEXT_SCALE = 0.8F;
    private static final float WARNING_SIZE_DIVISOR = 1.3F;
    private static final Identifier HOTBAR_SPRITE =
            Identifier.withDefaultNamespace("hud/hotbar");
    /**
     * Shared per-frame buffer; after collection only the first count entries are valid.
     */
    private static final ItemStack[] EQUIPPED = new ItemStack[NEAR_TO_FAR.length];
    /** Item last seen in each slot; damage is only compared while the item stays the same. */
    private static final Item[] PREVIOUS_ITEMS = new Item[NEAR_TO_FAR.length];
    /**
     * Damage per slot, indexed like NEAR_TO_FAR.
     */
    private static final int[] PREVIOUS_DAMAGE = new int[NEAR_TO_FAR.length];
    private static LocalPlayer previousPlayer;
    /** Prevents oscillating durability values from replaying the break cue every client tick. */
    private static int soundCooldown;

    private ArmorHudRenderer() {
    }

    /** Renders the module after the vanilla hotbar from the standard HUD-element phase. */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (!ArmorHudConfig.enabled) {
            // Every early exit removes the placement, so none stays registered for a panel that is
            // not drawn.
            HudPlacementRegistry.remove("armor");
            return;
        }
        if (client.player == null || client.gui.hud.isHidden()) {
            HudPlacementRegistry.remove("armor");
            return;
        }

        int count = 0;
        for (EquipmentSlot slot : NEAR_TO_FAR) {
            ItemStack stack = client.player.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                // Empty slots are skipped, so pieces pack together without gaps.
                EQUIPPED[count++] = stack;
            }
        }
        // Clears stacks left from an earlier frame with more pieces.
        Arrays.fill(EQUIPPED, count, EQUIPPED.length, null);
        if (count == 0) {
            HudPlacementRegistry.remove("armor");
            return;
        }

        boolean left = switch (ArmorHudConfig.side) {
            // AUTO places the panel on the off-hand side: left for a right main arm.
            case AUTO -> client.player.getMainArm() == HumanoidArm.RIGHT;
            case LEFT -> true;
            case RIGHT -> false;
        };
        // Collection starts at the feet; on the left side the order is reversed so the feet stay
        // nearest the hotbar, and mirroring flips that again.
        boolean mirrorItems = left ^ ArmorHudConfig.mirrored;

        int centerX = graphics.guiWidth() / 2;
        // 22 is the hotbar's height.
        int vanillaHotbarX = centerX - ArmorPanelLayout.HOTBAR_WIDTH / 2;
        int bottomY = graphics.guiHeight() - 22;
        int panelWidth = count * SLOT_WIDTH + 2;
        // The offhand slot sits on the side opposite the main arm.
        boolean offhandLeft = client.player.getMainArm().getOpposite() == HumanoidArm.LEFT;
        int panelX = ArmorPanelLayout.panelX(vanillaHotbarX, panelWidth, left,
                !client.player.getOffhandItem().isEmpty(), offhandLeft);

        HudPlacementRegistry.reserveLocked("armor", "Kestrel Armor HUD", graphics.guiWidth(),
                graphics.guiHeight(), panelX, bottomY, panelWidth, 22, false);

        // Draw the left part of the hotbar sprite, clipped to the panel width.
        graphics.enableScissor(panelX, bottomY, panelX + panelWidth, bottomY + 22);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE,
                panelX, bottomY, ArmorPanelLayout.HOTBAR_WIDTH, 22);
        graphics.disableScissor();

        // Draw the sprite's right end cap at the panel's right edge.
        graphics.enableScissor(panelX + panelWidth - 2, bottomY,
                panelX + panelWidth, bottomY + 22);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE,
                panelX + panelWidth - ArmorPanelLayout.HOTBAR_WIDTH, bottomY,
                ArmorPanelLayout.HOTBAR_WIDTH, 22);
        graphics.disableScissor();

        for (int index = 0; index < count; index++) {
            int stackIndex = mirrorItems ? (count - index - 1) : index;
            ItemStack stack = EQUIPPED[stackIndex];
            // 16 px items inside 20 px cells, starting 3 px in from the panel edge.
            int itemX = panelX + 3 + index * SLOT_WIDTH;
            graphics.item(stack, itemX, bottomY + 3);
            renderDurabilityBar(graphics, stack, itemX, bottomY + 3);
            if (ArmorHudConfig.showRemainingDurability && stack.isDamageableItem()) {
                // Clamped so an over-damaged stack never shows a negative count.
                String remaining = Integer.toString(Math.max(0, stack.getMaxDamage() - stack.getDamageValue()));
                float textWidth = client.font.width(remaining) * DURABILITY_TEXT_SCALE;
                graphics.pose().pushMatrix();
                // Centre the scaled text over the 16px item.
                graphics.pose().translate(itemX + (16.0F - textWidth) / 2.0F, bottomY - 8);
                graphics.pose().scale(DURABILITY_TEXT_SCALE, DURABILITY_TEXT_SCALE);
                graphics.text(client.font, remaining, 0, 0, durabilityColor(stack), true);
                graphics.pose().popMatrix();
            }
            if (ArmorHudConfig.showBreakWarning && isCritical(stack)) {
                // With durability text shown, the warning moves one more text line up.
                int warningY = ArmorHudConfig.showRemainingDurability ? bottomY - 16 : bottomY - 8;
                renderBreakWarning(graphics, itemX, warningY);
            }
        }
    }

    private static void renderBreakWarning(GuiGraphicsExtractor graphics, int itemX, int y) {
        Minecraft client = Minecraft.getInstance();
        Font font = client.font;
        // At least 1, because it is used as a divisor below.
        int guiScale = Math.max(1, client.getWindow().getGuiScale());
        // Rounds the text scale to whole physical pixels, then converts back. E.g. GUI scale 3:
        // 0.8 * 3 = 2.4 rounds to 2, giving 0.667, then / 1.3 about 0.513.
        float normalScale = (float) Math.max(1, Math.round(WARNING_TEXT_SCALE * guiScale)) / guiScale;
        float scale = normalScale / WARNING_SIZE_DIVISOR;
        // Snapping the pitch to whole physical pixels keeps the three symbols evenly spaced.
        float advance = (font.width("!") * scale) + 0.65F;
        // At least one physical pixel, so the symbols never fully overlap.
        int pixelSpacing = Math.max(1, Math.round(advance * guiScale));
        // Centre of the visible glyph over the 16px item, in physical pixels.
        float visibleWidth = (font.width("!") - 1.0F + 0.5F) * scale;
        float centreX = (itemX + 8) * guiScale - (visibleWidth * guiScale / 2.0F);

        graphics.pose().pushMatrix();
        // Shift the glyphs down as they get smaller.
        float verticalCorrection = (0.86F - scale) * 7.5F;
        // Translate first and then scale; pose scaling is anchored at the local origin.
        graphics.pose().translate(centreX / guiScale, y + verticalCorrection);
        for (int i = 0; i < 3; i++) {
            graphics.pose().pushMatrix();
            // i - 1 gives -1, 0 and 1: symbols left of, on and right of the centre.
            graphics.pose().translate((i - 1) * pixelSpacing / (float) guiScale, 0.0F);
            graphics.pose().scale(scale, scale);
            // A dark outline from three half-pixel offsets, then the red glyph on top.
            renderWarningShadow(graphics, 0.5F, 0.0F);
            renderWarningShadow(graphics, 0.0F, 0.5F);
            renderWarningShadow(graphics, 0.5F, 0.5F);
            graphics.text(font, "!", 0, 0, 0xFFE01010, false);
            graphics.pose().popMatrix();
        }
        graphics.pose().popMatrix();
    }

    /** Draws one dark copy of the warning glyph at the given offset. */
    private static void renderWarningShadow(GuiGraphicsExtractor graphics, float x, float y) {
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.text(Minecraft.getInstance().font, "!", 0, 0, 0xFF380404, false);
        graphics.pose().popMatrix();
    }

    /**
     * Plays a short crack when an armour piece in the critical durability range takes damage,
     * at most once per cooldown.
     */
    public static void tick(Minecraft client) {
        // Disabling, sound off or no player resets the history, so re-enabling never compares
        // against stale damage.
        if (!ArmorHudConfig.enabled || !ArmorHudConfig.breakSound || client.player == null) {
            Arrays.fill(PREVIOUS_ITEMS, null);
            previousPlayer = null;
            soundCooldown = 0;
            return;
        }
        // A different player object starts with fresh history, so its first tick is never counted
        // as damage.
        if (client.player != previousPlayer) {
            Arrays.fill(PREVIOUS_ITEMS, null);
            previousPlayer = client.player;
            soundCooldown = 0;
        }
        // Counts down once per tick; a cue blocks further cues for 8 ticks.
        if (soundCooldown > 0) {
            soundCooldown--;
        }

        for (int i = 0; i < NEAR_TO_FAR.length; i++) {
            ItemStack stack = client.player.getItemBySlot(NEAR_TO_FAR[i]);
            if (stack.isEmpty()) {
                // An empty slot clears its history, so a re-equipped piece is not compared with
                // the old one.
                PREVIOUS_ITEMS[i] = null;
                continue;
            }
            // Require the same item before comparing damage, so equipment replacement cannot trigger a warning.
            if (PREVIOUS_ITEMS[i] == stack.getItem() && stack.isDamageableItem()
                    && stack.getDamageValue() > PREVIOUS_DAMAGE[i]
                    && isCritical(stack) && soundCooldown == 0) {
                client.player.playSound(SoundEvents.WOLF_ARMOR_CRACK, 0.45F, 1.15F);
                // Set at the first critical slot, so later slots in this tick stay silent.
                soundCooldown = 8;
            }
            // History is updated for every slot even without a sound, so each drop is measured
            // against the previous tick only.
            PREVIOUS_ITEMS[i] = stack.getItem();
            PREVIOUS_DAMAGE[i] = stack.getDamageValue();
        }
    }

    /** Critical when at most a tenth of the durability (and at least one use) remains. */
    private static boolean isCritical(ItemStack stack) {
        // Integer math: max 363 gives 36, so 36 or fewer uses left is critical; max 5 gives 0,
        // raised to 1.
        return stack.isDamageableItem() && stack.getMaxDamage() > 0
                && stack.getMaxDamage() - stack.getDamageValue()
                <= Math.max(1, stack.getMaxDamage() * CRITICAL_PERCENT / 100);
    }

    /** Draws the remaining-durability bar under a damaged item. */
    private static void renderDurabilityBar(GuiGraphicsExtractor graphics,
            ItemStack stack, int itemX, int itemY) {
        // Undamaged items get no bar.
        if (!stack.isDamageableItem() || stack.getDamageValue() <= 0) {
            return;
        }

        float remaining = Math.clamp((float) (stack.getMaxDamage() - stack.getDamageValue())
                / stack.getMaxDamage(), 0.0F, 1.0F);
        // At least one pixel stays lit while any durability is shown; e.g. 50% fills 6 of 12.
        int filledWidth = Math.max(1, Math.round(12.0F * remaining));
        int barX = itemX + 2;
        int barY = itemY + 14;
        // A 2 px black background first, then the 1 px coloured fill on its top row.
        graphics.fill(barX, barY, barX + 12, barY + 2, 0xFF000000);
        graphics.fill(barX, barY, barX + filledWidth, barY + 1, durabilityColor(remaining));
    }

    private static int durabilityColor(ItemStack stack) {
        // Also guards the division below against a zero maximum.
        if (!stack.isDamageableItem() || stack.getMaxDamage() <= 0) {
            return 0xFFFFFFFF;
        }
        return durabilityColor(Math.clamp((float) (stack.getMaxDamage() - stack.getDamageValue())
                / stack.getMaxDamage(), 0.0F, 1.0F));
    }

    /** Interpolates from red to green by the remaining durability fraction. */
    private static int durabilityColor(float remaining) {
        // Full durability gives 0xFF00FF00; none gives 0xFFFF4000, because green never drops below
        // 64.
        int red = Math.round(255.0F * (1.0F - remaining));
        int green = Math.round(64.0F + 191.0F * remaining);
        return 0xFF000000 | red << 16 | green << 8;
    }
}
