// Stand-in for the game's item: a name and a maximum damage, 0 when it cannot be damaged.
package net.minecraft.world.item;

public record Item(String name, int maxDamage) {
    @Override
    public String toString() {
        return name;
    }
}
