// Stand-in for AdMob's AdSize (play-services-ads is not served): a banner's size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** A banner across the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
