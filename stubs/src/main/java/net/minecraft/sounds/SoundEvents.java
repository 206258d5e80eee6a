// Stand-in for the game's sound list: the one sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent WOLF_ARMOR_CRACK =
            new SoundEvent(Identifier.withDefaultNamespace("item.wolf_armor.crack"));

    private SoundEvents() {
    }
}
