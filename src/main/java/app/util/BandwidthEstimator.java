package app.util;

import android.content.Context;
import android.util.SparseArray;

/**
 * Settings for estimating the bandwidth that adaptive track selection uses. MediaPlayer plays a
 * single progressive stream, so the settings are only kept.
 */
public class BandwidthEstimator {
    public final SparseArray<Long> initialBitrateEstimates;
    public final int maxWeight;
    public final Clocks clock;

    public BandwidthEstimator(Context context, SparseArray<Long> initialBitrateEstimates, int maxWeight, Clocks clock,
                              boolean resetOnNetworkTypeChange) {
        this.initialBitrateEstimates = initialBitrateEstimates;
        this.maxWeight = maxWeight;
        this.clock = clock;
    }
}
