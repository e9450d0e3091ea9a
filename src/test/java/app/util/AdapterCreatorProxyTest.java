/*
 * Drives AdapterCreatorProxy against a hand-written Binder that plays the remote creator. Each
 * proxy call sends its code and the adapter name, and the fake answers with an int or a binder
 * depending on the code and name. The test checks that a remote binder is wrapped, a binder with a
 * local interface is returned as that local object, and a null answer gives null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterCreatorProxyTest {

    @Test
    public void callsSendTheirCodeAndNameThroughTheBinderAndReadTheAnswer() {
        List<String> sent = new ArrayList<>();
        Binder remoteAdapter = new Binder();
        Binder localBinder = new Binder();
        MediationAdapter localAdapter = () -> localBinder;
        // Attaching the adapter interface makes localBinder report localAdapter as its local
        // object, so the proxy can return localAdapter without wrapping it.
        localBinder.attachInterface(localAdapter, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
        NativeAdapterStub nativeAdapter = new NativeAdapterStub();
        // The fake checks the creator descriptor, reads the name and logs code plus name. Code 2
        // answers 1 only for "yes". Other codes answer null for "none", localBinder for "local"
        // and remoteAdapter otherwise, except that code 3 with "local" answers nativeAdapter.
        Binder creator = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
                String name = data.readString();
                sent.add(code + name);
                reply.writeNoException();
                if (code == 2) {
                    reply.writeInt(name.equals("yes") ? 1 : 0);
                } else {
                    IBinder answer = name.equals("none") ? null : name.equals("local") ? localBinder : remoteAdapter;
                    reply.writeStrongBinder(code == 3 && answer == localBinder ? nativeAdapter : answer);
                }
                return true;
            }
        };
        AdapterCreatorProxy proxy = new AdapterCreatorProxy(creator);

        // remoteAdapter has no attached interface, so the proxy wraps it in MediationAdapterProxy
        // around the same binder.
        MediationAdapter adapter = proxy.getAdapter("remote");
        assertTrue(adapter instanceof MediationAdapterProxy);
        assertSame(remoteAdapter, adapter.asBinder());
        assertSame(localAdapter, proxy.getAdapter("local"));
        assertNull(proxy.getAdapter("none"));
        assertTrue(proxy.hasAdapter("yes"));
        assertFalse(proxy.hasAdapter("no"));
        // For code 3 and "local" the fake writes nativeAdapter itself, and the proxy hands back
        // that same object.
        assertSame(nativeAdapter, proxy.getNativeAdapter("local"));
        assertSame(remoteAdapter, proxy.getNativeAdapter("remote").asBinder());
        assertNull(proxy.getNativeAdapter("none"));
        // The log shows getAdapter sends code 1, hasAdapter code 2 and getNativeAdapter code 3, in
        // the order the calls were made.
        assertEquals(Arrays.asList("1remote", "1local", "1none", "2yes", "2no", "3local", "3remote", "3none"), sent);
    }
}
