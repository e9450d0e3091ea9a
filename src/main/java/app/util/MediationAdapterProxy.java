/*
 * Client-side proxy that hands the remote IBinder and a fixed interface descriptor to
 * BinderProxyBase, adding no methods.
 */
package app.util;

import android.os.IBinder;

public final class MediationAdapterProxy extends BinderProxyBase implements MediationAdapter {
    public MediationAdapterProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }
}
