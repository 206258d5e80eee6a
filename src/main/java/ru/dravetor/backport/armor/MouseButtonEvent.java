/*
 * Pairs a cursor position with button info and forwards button and modifiers to it.
 */
package ru.dravetor.backport.armor;

public record MouseButtonEvent(double x, double y, MouseButtonInfo info) {
    public int button() {
        return info.button();
    }

    public int modifiers() {
        return info.modifiers();
    }
}
