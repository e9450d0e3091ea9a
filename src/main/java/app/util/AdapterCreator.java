/*
 * Binder interface that looks up mediation and native adapters by class name.
 */
package app.util;

import android.os.IInterface;

public interface AdapterCreator extends IInterface {
    MediationAdapter getAdapter(String className);

    boolean hasAdapter(String className);

    NativeAdapter getNativeAdapter(String className);
}
