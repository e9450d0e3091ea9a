/*
 * Creates a VideoPlayer from a context and track selector, and offers a null check that returns
 * its argument.
 */
package app.util;

import android.content.Context;

public final class CommonUtil {

    public static VideoPlayer newPlayer(Context context, VideoTrackSelector trackSelector) {
        return new VideoPlayer(context, trackSelector);
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }
}
