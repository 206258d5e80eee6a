/*
 * Immutable record holding a mouse button number and its modifier bits.
 */
package ru.dravetor.backport.armor;

public record MouseButtonInfo(int button, int modifiers) {
}
