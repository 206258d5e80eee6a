/*
 * Immutable record carrying a key code, a scancode and modifier bits.
 */
package ru.dravetor.backport.armor;

public record KeyEvent(int key, int scancode, int modifiers) {
}
