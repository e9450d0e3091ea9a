/*
 * Binder stub that attaches itself under DESCRIPTOR, so that queryLocalInterface finds it for
 * callers in the same process.
 */
package app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Server side of NativeAdapter; asInterface gives the local object or a proxy to a remote one. */
public class NativeAdapterStub extends Binder implements NativeAdapter {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.INativeAdapter";

    public NativeAdapterStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static NativeAdapter asInterface(IBinder binder) {
        // A null binder gives null, not a proxy.
        if (binder == null) {
            return null;
        }
        // A binder from this process returns the stub itself; any other binder, or a local object
        // of another type, is wrapped in a new Proxy on each call.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof NativeAdapter ? (NativeAdapter) local : new Proxy(binder);
    }

    static final class Proxy extends BinderProxyBase implements NativeAdapter {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }
    }
}
