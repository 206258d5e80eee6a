// Stand-in for the game's frame timing: a type, nothing more.
package net.minecraft.client;

public final class DeltaTracker {
}
