/*
 * Binder interface with no methods of its own; MediationAdapterProxy implements it.
 */
package app.util;

import android.os.IInterface;

public interface MediationAdapter extends IInterface {
}
