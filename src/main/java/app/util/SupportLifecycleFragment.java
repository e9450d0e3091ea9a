/*
 * Acts as a headless androidx fragment that other code can register tagged LifecycleCallback
 * objects on. The fragment records whether it has been created and started, and forwards each
 * start and stop to every registered callback. Callbacks are stored by unique tag and can be
 * fetched back by tag and type. fragmentsByActivity holds activities as weak keys, so an entry can
 * disappear once its activity is garbage collected.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A headless fragment that passes its activity's lifecycle on to the callbacks added to it.
 */
public class SupportLifecycleFragment extends Fragment implements LifecycleFragment {
    public static final Map<Activity, WeakReference<SupportLifecycleFragment>> fragmentsByActivity =
            Collections.synchronizedMap(new WeakHashMap<>());
    public final Map<String, LifecycleCallback> callbacks = Collections.synchronizedMap(new HashMap<>());
    public boolean created;
    public boolean started;

    @Override
    public <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> type) {
        // Returns null when no callback has this tag, because Class.cast passes null through. It
        // throws ClassCastException when the stored callback is not of the requested type.
        return type.cast(callbacks.get(tag));
    }

    @Override
    public void addCallback(String tag, LifecycleCallback callback) {
        // Tags must be unique per fragment. Registering a second callback under the same tag fails
        // instead of silently replacing the first one.
        if (callbacks.containsKey(tag)) {
            throw new IllegalArgumentException("LifecycleCallback with tag " + tag + " already added to this fragment.");
        }
        callbacks.put(tag, callback);
    }

    @Override
    public Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public boolean isCreated() {
        return created;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is set once and is never cleared in this class.
        created = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before the callbacks run, so a callback that checks isStarted already
        // sees true.
        started = true;
        for (LifecycleCallback callback : callbacks.values()) callback.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared before the callbacks run, so during onStop each callback sees isStarted as
        // false.
        started = false;
        for (LifecycleCallback callback : callbacks.values()) callback.onStop();
    }
}
