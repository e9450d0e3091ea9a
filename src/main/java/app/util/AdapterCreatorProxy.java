/*
 * Client-side binder proxy for a remote adapter-creator service. Each method writes the class name
 * into a parcel from obtainData and transacts with a fixed code: 1 for getAdapter, 2 for
 * hasAdapter and 3 for getNativeAdapter. It then reads one value from the reply and recycles the
 * reply before returning.
 */
package app.util;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AdapterCreatorProxy extends BinderProxyBase implements AdapterCreator {
    public AdapterCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    @Override
    public final MediationAdapter getAdapter(String className) {
        MediationAdapter obj;
        Parcel data = obtainData();
        data.writeString(className);
        Parcel reply = transactAndRead(1, data);
        IBinder strongBinder = reply.readStrongBinder();
        // A null binder in the reply means there is no adapter, and null is returned.
        if (strongBinder == null) {
            obj = null;
        } else {
            // A binder from the same process yields its local object directly. Otherwise
            // queryLocalInterface returns null, which fails instanceof, so the binder is wrapped
            // in a proxy.
            IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            if (queryLocalInterface instanceof MediationAdapter) {
                obj = (MediationAdapter) queryLocalInterface;
            } else {
                obj = new MediationAdapterProxy(strongBinder);
            }
        }
        reply.recycle();
        return obj;
    }

    @Override
    public final NativeAdapter getNativeAdapter(String className) {
        Parcel data = obtainData();
        data.writeString(className);
        Parcel reply = transactAndRead(3, data);
        NativeAdapter adapter = NativeAdapterStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return adapter;
    }

    @Override
    public final boolean hasAdapter(String className) {
        Parcel data = obtainData();
        data.writeString(className);
        Parcel reply = transactAndRead(2, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
