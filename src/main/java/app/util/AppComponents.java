/*
 * Keeps one process-wide AppComponents tied to the application context, with a registry of
 * component instances keyed by class. initializeApp has to run before getInstance, which otherwise
 * throws. initializeApp rebuilds the instance, with a new RemoteConfigRegistry, only when the
 * application context differs.
 */
package app.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-wide components, made once per application by initializeApp.
 */
public class AppComponents {
    public static AppComponents instance;
    public final Context context;
    public final Components components = new Components();
    public boolean deleted;

    public static synchronized void initializeApp(Context context) {
        // Keeps the application context, so no activity passed in is held.
        Context application = context.getApplicationContext();
        // The identity check means a second call with the same application leaves the existing
        // registry untouched.
        if (instance == null || instance.context != application) {
            instance = new AppComponents(application);
            instance.components.instances.put(RemoteConfigRegistry.class, new RemoteConfigRegistry(application));
        }
    }

    public AppComponents(Context context) {
        this.context = context;
    }

    public static synchronized AppComponents getInstance() {
        if (instance == null) throw new IllegalStateException("AppComponents is not initialized");
        return instance;
    }

    public void checkNotDeleted() {
        if (deleted) throw new IllegalStateException("AppComponents was deleted");
    }

    public static class Components {
        public final Map<Class<?>, Object> instances = new HashMap<>();

        public <T> T get(Class<T> type) {
            // Returns null when nothing is registered under exactly this class; subclasses and
            // interfaces are not matched.
            return type.cast(instances.get(type));
        }
    }
}
