package app.util;

import android.util.SparseArray;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A loaded piece of media: one sample queue per track, keyed by track.
 */
public final class MediaPeriod {
    /**
     * The value of pendingResetPositionUs while no reset is pending.
     */
    public static final long NO_RESET = Long.MIN_VALUE;

    public final SparseArray<SampleQueue> sampleQueues = new SparseArray<>();
    public final Loader loader = new Loader();
    public boolean readBlocked;
    public boolean loadingFinished;
    public long lastSeekPositionUs;
    public long pendingResetPositionUs = NO_RESET;

    /**
     * Reads are suppressed while a reset to a new position is pending.
     */
    public boolean suppressRead() {
        return pendingResetPositionUs != NO_RESET;
    }

    /**
     * Loads the samples and keeps the error that stopped loading, if any.
     */
    public static final class Loader {
        public IOException error;

        public void maybeThrowError() {
            if (error != null) {
                throw new UncheckedIOException(error);
            }
        }
    }
}
