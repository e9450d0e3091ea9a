package app.util;

/**
 * One track of a media period, read by a renderer.
 */
public final class SampleStream {
    public final MediaPeriod mediaPeriod;
    public final int track;

    public SampleStream(MediaPeriod mediaPeriod, int track) {
        this.mediaPeriod = mediaPeriod;
        this.track = track;
    }
}
