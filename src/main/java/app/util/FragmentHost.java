package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * An activity's fragments, looked up and changed through its FragmentManager.
 */
public class FragmentHost {
    public final FragmentManager manager;

    public FragmentHost(FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
