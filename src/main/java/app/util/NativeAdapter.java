/*
 * Binder interface with no methods; NativeAdapterStub serves it and its Proxy reaches it remotely.
 */
package app.util;

import android.os.IInterface;

public interface NativeAdapter extends IInterface {
}
