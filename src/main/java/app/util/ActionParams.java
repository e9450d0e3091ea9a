/*
 * Carries one target Uri, fixed at construction, for the ActionHandler methods.
 */
package app.util;

import android.net.Uri;

public final class ActionParams {
    public final Uri target;

    public ActionParams(Uri target) {
        this.target = target;
    }
}
