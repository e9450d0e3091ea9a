/*
 * Opens a FragmentTransaction on the host's manager when constructed, adds each operation's
 * fragment to it, and commits it at the end.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * A PendingTransaction run as a FragmentTransaction of the host's FragmentManager.
 */
public class BackStackTransaction extends PendingTransaction {
    public final FragmentTransaction transaction;

    public BackStackTransaction(FragmentHost host) {
        transaction = host.manager.beginTransaction();
    }

    @Override
    public void addOperation(int containerId, Fragment fragment, String tag, int op) {
        // Each operation becomes an add to containerId under tag.
        transaction.add(containerId, fragment, tag);
    }

    @Override
    public void commitAllowingLoss() {
        // Commits even after state is saved, so the change can be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }
}
