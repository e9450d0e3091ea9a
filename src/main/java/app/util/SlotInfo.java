/*
 * An immutable holder of one int kind, fixed at construction.
 */
package app.util;

public final class SlotInfo {
    public final int kind;

    public SlotInfo(int kind) {
        this.kind = kind;
    }
}
