/*
 * One shared instance holds the flag values that ad code reads.
 */
package app.util;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();

    /**
     * Starts empty, so each flag reads as its default until set.
     */
    public final Flags flagValues = new Flags();
}
