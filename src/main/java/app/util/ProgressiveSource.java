package app.util;

import android.net.Uri;
import android.os.Handler;

/**
 * One video file, read from start to end, at uri: a local path or an http(s) URL. A VideoPlayer
 * opens it through dataSourceFactory. The event handler and listener are not kept.
 */
public class ProgressiveSource {
    public final Uri uri;
    public final MediaDataSourceFactory dataSourceFactory;
    public final MediaExtractors extractors;

    public ProgressiveSource(Uri uri, MediaDataSourceFactory dataSourceFactory, MediaExtractors extractors,
                             Handler eventHandler, PlayerEvents.Listener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractors = extractors;
    }
}
