package app.util;

import android.annotation.TargetApi;

/**
 * Holder class limited to API 21 and above.
 */
@TargetApi(21)
public final class LollipopCompat {
}
