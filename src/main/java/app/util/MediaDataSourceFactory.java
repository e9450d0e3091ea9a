package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

/**
 * Opens a source in a MediaPlayer: a path without scheme as a file, anything else through the
 * context, with userAgent as the User-Agent header of HTTP requests.
 */
public class MediaDataSourceFactory {
    public final Context context;
    public final String userAgent;

    public MediaDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    public void open(MediaPlayer player, Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            player.setDataSource(uri.getPath());
        } else {
            player.setDataSource(context, uri, Collections.singletonMap("User-Agent", userAgent));
        }
    }
}
