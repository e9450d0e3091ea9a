// Stand-in for AdMob's internal zzp (not served by any registry): its shared instance.
package com.google.android.gms.ads.internal;

public final class zzp {
    private static final zzp INSTANCE = new zzp();

    public static zzp zzkr() {
        return INSTANCE;
    }
}
