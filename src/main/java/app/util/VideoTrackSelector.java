package app.util;

/**
 * Picks the tracks a VideoPlayer plays, with adaptive selections from its factory.
 */
public class VideoTrackSelector {
    public final AdaptiveSelection.Factory selectionFactory;

    public VideoTrackSelector(AdaptiveSelection.Factory selectionFactory) {
        this.selectionFactory = selectionFactory;
    }
}
