package app.util;

/**
 * Track selection that adapts to the bandwidth estimate.
 */
public class AdaptiveSelection {

    public static class Factory {
        public final BandwidthEstimator bandwidthEstimator;

        public Factory(BandwidthEstimator bandwidthEstimator) {
            this.bandwidthEstimator = bandwidthEstimator;
        }
    }
}
