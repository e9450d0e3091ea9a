package app.util;

import androidx.fragment.app.Fragment;

/**
 * Fragment operations collected and then committed together.
 */
public abstract class PendingTransaction {
    /** op 1 adds fragment under tag into the container containerId (0: no view). */
    public abstract void addOperation(int containerId, Fragment fragment, String tag, int op);

    public abstract void commitAllowingLoss();
}
