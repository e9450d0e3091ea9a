/*
 * Runs the splash screen. It asks for storage permissions through Dexter when the start button is
 * tapped with the terms box ticked, and it starts a 6-second SplashTimeoutRunnable when the
 * permission panel is not needed. onCreate also starts a connectivity check task and, when a
 * network is active, builds an API client and enqueues an account request handled by ApiCallback.
 * It then applies fetch settings to the remote config repository and chains a cached-or-fresh
 * config fetch. On the main thread, a listener activates newly fetched values whose timestamp
 * differs from the active set and then calls AppInitializer.initialize. That listener is also
 * registered with a lifecycle fragment's stop callback for this activity.
 */
package com.galtenor.onlinevideo.downloader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.ActivatedConfigListener;
import app.util.ApiCallback;
import app.util.ApiClient;
import app.util.AppComponents;
import app.util.AppInitializer;
import app.util.ArgumentChecks;
import app.util.BackStackTransaction;
import app.util.BaseActivity;
import app.util.BodyConverter;
import app.util.CallbackExecutors;
import app.util.Checks;
import app.util.CompletionListener;
import app.util.CompletionListenerEntry;
import app.util.ConfigCache;
import app.util.ConfigContainer;
import app.util.ConfigFetcher;
import app.util.ConfigRepository;
import app.util.ConfigUpdateTask;
import app.util.ConnectivityCheckTask;
import app.util.ConsoleApi;
import app.util.ConverterFactory;
import app.util.Deferred;
import app.util.FetchCompletion;
import app.util.FetchSettings;
import app.util.FragmentHost;
import app.util.HttpClient;
import app.util.JsonConverterFactory;
import app.util.LoggingInterceptor;
import app.util.PendingTransaction;
import app.util.PermissionErrorListener;
import app.util.RemoteConfigRegistry;
import app.util.ServerModel;
import app.util.SplashTimeoutRunnable;
import app.util.StatusUtils;
import app.util.StoragePermissionListener;
import app.util.SupportLifecycleFragment;
import app.util.TaskImpl;
import app.util.TaskUtils;

public class SplashActivity extends BaseActivity {
    /**
     * Static, so it outlives any one activity instance; onCreate replaces it with a new empty list
     * on every launch.
     */
    public static List<ServerModel.ServerEntry> syncedItems = new ArrayList<>();
    /**
     * Base address given to the ApiClient builder in onCreate.
     */
    public static String baseUrl = "https://203.0.113.10/";
    public ConsoleApi consoleApi;
    public CheckBox checkbox;
    public ProgressBar pb_syncingData;
    public RelativeLayout btn_start;
    public LinearLayout lay_permission;
    public ConfigRepository remoteConfig;
    /**
     * Cleared in the fetch listener's success branch only.
     */
    public boolean loading;

    /**
     * Posts the same 6000 ms SplashTimeoutRunnable that onCreate posts. A Handler built with no
     * Looper argument binds to the calling thread's Looper, so this must be called on a thread
     * that has one, such as the main thread.
     */
    public static void startSplashTimer(SplashActivity activity) {
        new Handler().postDelayed(new SplashTimeoutRunnable(activity), 6000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView; any exception is swallowed so the layout
        // still loads.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_splash);
        pb_syncingData = findViewById(R.id.syncingProgress);
        // Tints the indeterminate spinner black with SRC_IN, so only its shape keeps the
        // drawable's own pixels.
        pb_syncingData.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.black),
                PorterDuff.Mode.SRC_IN);
        checkbox = findViewById(R.id.checkbox_read);
        // Starts ticked, so a tap on start goes straight to the permission request unless the user
        // unticks the box.
        checkbox.setChecked(true);
        lay_permission = findViewById(R.id.lay_permission);
        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests both storage permissions at once. Results go to
                // StoragePermissionListener and request errors to PermissionErrorListener, and
                // onSameThread delivers the callbacks on the calling thread.
                if (checkbox.isChecked())
                    Dexter.withActivity(SplashActivity.this)
                            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new StoragePermissionListener(SplashActivity.this))
                            .withErrorListener(new PermissionErrorListener(SplashActivity.this))
                            .onSameThread().check();
                else
                    Toast.makeText(SplashActivity.this, "Please Accept Terms And Conditions", Toast.LENGTH_SHORT).show();
            }
        });
        // The permission panel appears only when both read and write are denied; if either one is
        // granted, the spinner shows and the timer starts.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            pb_syncingData.setVisibility(View.INVISIBLE);
            lay_permission.setVisibility(View.VISIBLE);
        } else {
            pb_syncingData.setVisibility(View.VISIBLE);
            lay_permission.setVisibility(View.INVISIBLE);
            // Same delayed runnable as startSplashTimer, posted only in this branch.
            new Handler().postDelayed(new SplashTimeoutRunnable(this), 6000L);
        }
        try {
            // A failure to start the task is printed and ignored, so the rest of startup still
            // runs.
            new ConnectivityCheckTask(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        syncedItems = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; that case counts as offline
        // and skips the API request.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            HttpClient.Builder clientBuilder = new HttpClient.Builder();
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
            // The interceptor must be added to the builder before the HttpClient is built from it.
            clientBuilder.interceptors.add(loggingInterceptor);
            HttpClient httpClient = new HttpClient(clientBuilder);
            ApiClient.Builder apiBuilder = new ApiClient.Builder();
            apiBuilder.baseUrl(baseUrl);
            JsonConverterFactory jsonFactory = new JsonConverterFactory();
            ConverterFactory converterFactory = new ConverterFactory(jsonFactory);
            List<BodyConverter.Factory> converterFactories = apiBuilder.converterFactories;
            Checks.checkNotNull(converterFactory, "factory == null");
            converterFactories.add(converterFactory);
            Checks.checkNotNull(httpClient, "client == null");
            Checks.checkNotNull(httpClient, "factory == null");
            apiBuilder.httpClient = httpClient;
            // Combines the base URL, the JSON converter and the HTTP client into an ApiClient,
            // then builds a ConsoleApi implementation from it.
            consoleApi = apiBuilder.build().create(ConsoleApi.class);
            // The call runs asynchronously, and its response or failure is handled by ApiCallback,
            // which holds this activity.
            consoleApi.fetchAccount("maxload").enqueue(new ApiCallback(this));
        }
        AppComponents app = AppComponents.getInstance();
        // Checked before the component registry is read for the default config repository.
        app.checkNotDeleted();
        ConfigRepository repository = app.components.get(RemoteConfigRegistry.class).getDefault();
        remoteConfig = repository;
        FetchSettings.Builder builder = new FetchSettings.Builder();
        // An interval of 0 goes into the settings that ConfigUpdateTask applies on the
        // repository's executor.
        builder.minimumFetchIntervalInSeconds = 0L;
        FetchSettings fetchSettings = new FetchSettings(builder, null);
        TaskUtils.call(repository.executor, new ConfigUpdateTask(repository, fetchSettings));
        ConfigFetcher fetcher = remoteConfig.fetcher;
        // Falls back to the ConfigFetcher default when no interval has been stored.
        long minimumInterval = fetcher.metadata.preferences.getLong("minimum_fetch_interval_in_seconds",
                ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // Developer mode always fetches fresh values
        long fetchInterval = !fetcher.metadata.preferences.getBoolean("is_developer_mode_enabled", false) ? minimumInterval : 0L;
        // Waits for the fetched cache's current value, passes it with the chosen interval to
        // fetchIfCacheExpired on the fetcher's executor, and then runs FetchCompletion only if
        // that step succeeds.
        Deferred fetchChain = fetcher.fetchedCache.get()
                .continueWithTask(fetcher.executor, previous -> ConfigFetcher.fetchIfCacheExpired(fetcher, fetchInterval, previous))
                .onSuccessTask(FetchCompletion.INSTANCE);
        // Runs on the main thread. Both branches call AppInitializer.initialize, so startup
        // continues whether or not the fetch worked; only a failure shows a toast.
        CompletionListener<Void> listener = new CompletionListener<Void>() {
            @Override
            public void onComplete(Deferred<Void> result) {
                if (result.isSuccessful()) {
                    ConfigRepository config = SplashActivity.this.remoteConfig;
                    // Reads both caches synchronously on the calling thread.
                    ConfigContainer fetched = config.fetchedCache.getBlocking();
                    if (fetched != null) {
                        ConfigContainer activated = config.activatedCache.getBlocking();
                        // Activates when nothing is active yet or the timestamps differ. For
                        // example, fetched T2 against active T1 activates T2, while T2 against T2
                        // is skipped as already active.
                        if (activated == null || !fetched.timestamp.equals(activated.timestamp)) {
                            ConfigCache activatedCache = config.activatedCache;
                            // The cached task is replaced under the cache's lock before put, so
                            // readers of activatedCache get the fetched container right away.
                            // ActivatedConfigListener runs on the config executor once put
                            // succeeds.
                            synchronized (activatedCache) {
                                activatedCache.cachedTask = TaskUtils.forResult(fetched);
                            }
                            activatedCache.put(fetched, false).addOnSuccessListener(config.executor, new ActivatedConfigListener(config));
                        }
                    }
                    SplashActivity.this.loading = false;
                    if (0 == 1) {
                        StatusUtils.googleInterstitialId = new StringBuilder().append("").append(SplashActivity.this.remoteConfig.getString("google_inter")).toString();
                        StatusUtils.googleNativeId = new StringBuilder().append("").append(SplashActivity.this.remoteConfig.getString("google_native")).toString();
                        StatusUtils.googleNativeBannerId = new StringBuilder().append("").append(SplashActivity.this.remoteConfig.getString("google_native_banner")).toString();
                        StatusUtils.googleBannerId = new StringBuilder().append("").append(SplashActivity.this.remoteConfig.getString("google_banner")).toString();
                        StatusUtils.facebookBannerId = new StringBuilder().append("").append(SplashActivity.this.remoteConfig.getString("fb_banner")).toString();
                        StatusUtils.facebookNativeId = new StringBuilder().append("").append(SplashActivity.this.remoteConfig.getString("fb_native")).toString();
                        StatusUtils.facebookNativeBannerId = new StringBuilder().append("").append(SplashActivity.this.remoteConfig.getString("fb_native_banner")).toString();
                        SplashActivity.this.remoteConfig.getString("google_inter");
                        SplashActivity.this.remoteConfig.getString("google_native");
                        SplashActivity.this.remoteConfig.getString("google_native_banner");
                        SplashActivity.this.remoteConfig.getString("google_banner");
                        SplashActivity.this.remoteConfig.getString("fb_banner");
                        SplashActivity.this.remoteConfig.getString("fb_native");
                        SplashActivity.this.remoteConfig.getString("fb_native_banner");
                    }
                    AppInitializer.initialize(SplashActivity.this);
                } else {
                    AppInitializer.initialize(SplashActivity.this);
                    Toast.makeText(SplashActivity.this, "Fetch Failed", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The cast lets the listener go straight into the task's queue, and it requires the chain
        // to be a TaskImpl or it throws ClassCastException.
        TaskImpl fetchTask = (TaskImpl) fetchChain;
        CompletionListenerEntry listenerEntry = new CompletionListenerEntry<>(CallbackExecutors.MAIN_THREAD, listener);
        fetchTask.listenerQueue.add(listenerEntry);
        // Bind the listener to this activity's lifecycle so it is dropped when the activity stops
        ArgumentChecks.checkNotNull(this, "Activity must not be null");
        // Looks in the per-activity cache of weak references first. If that entry is missing or
        // cleared, it searches the fragment host by tag, and if that also fails it adds a new
        // fragment.
        WeakReference<SupportLifecycleFragment> reference = SupportLifecycleFragment.fragmentsByActivity.get(this);
        SupportLifecycleFragment lifecycleFragment;
        if (reference == null || (lifecycleFragment = reference.get()) == null) {
            try {
                lifecycleFragment = (SupportLifecycleFragment) getFragments().findByTag("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // The tag is reserved; a fragment of another type under it is a fatal state error.
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            // A fragment that is being removed is not reused.
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new SupportLifecycleFragment();
                FragmentHost fragmentHost = getFragments();
                PendingTransaction transaction = new BackStackTransaction(fragmentHost);
                transaction.addOperation(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                // commitAllowingLoss lets the add go through even when the activity's state has
                // already been saved.
                transaction.commitAllowingLoss();
            }
            // Caches the fragment weakly, so later lookups skip the tag search without keeping the
            // fragment alive.
            SupportLifecycleFragment.fragmentsByActivity.put(this, new WeakReference<>(lifecycleFragment));
        }
        TaskImpl.StopCallback stopCallback = TaskImpl.StopCallback.class
                .cast(lifecycleFragment.callbacks.get("TaskOnStopCallback"));
        if (stopCallback == null) {
            stopCallback = new TaskImpl.StopCallback(lifecycleFragment);
        }

        synchronized (stopCallback.listeners) {
            // The entry is held weakly and added under the list's lock.
            stopCallback.listeners.add(new WeakReference(listenerEntry));
        }
        // Delivers the listener now if the chain finished before it was queued.
        fetchTask.flushListenersIfComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
