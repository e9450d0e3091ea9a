/*
 * Empty class whose only content is its API level 21 target.
 */
package app.util;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class LollipopCompat {
}
