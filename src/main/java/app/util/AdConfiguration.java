/*
 * Holds an ad format number and its slot info, both fixed at construction.
 */
package app.util;

public final class AdConfiguration {
    public final int format;
    public final SlotInfo slotInfo;

    public AdConfiguration(int format, SlotInfo slotInfo) {
        this.format = format;
        this.slotInfo = slotInfo;
    }
}
