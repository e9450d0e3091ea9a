/*
 * Exercises small ad helper classes one at a time under Robolectric. The tests cover how a list
 * callable classifies missing, empty and filled lists, and how a notifier passes one result to
 * several handlers. They also check a video stub that refuses every playback call, and several
 * single-method value, mapping and task classes.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInternalsTest {

    @Test
    public void filterListAndListenerNotifier() throws Exception {
        // The three calls show the three outcomes: a null entries list gives the MissingListResult
        // singleton, an empty one gives EmptyListResult, and a filled one gives a ListResult. That
        // ListResult holds the same source and the very same list instance.
        ListSource source = new ListSource(new ConfigSettings());
        assertSame(MissingListResult.INSTANCE, new FilterListCallable(source).call());
        source.settings.entries = new ArrayList<>();
        assertSame(EmptyListResult.INSTANCE, new FilterListCallable(source).call());
        source.settings.entries.add("a");
        ListResult result = (ListResult) new FilterListCallable(source).call();
        assertSame(source, result.source);
        assertSame(source.settings.entries, result.list);

        List<Object> handled = new ArrayList<>();
        // The middle future holds null. The notifier skips it, calls the other two handlers in
        // list order ("1r" then "2r") and returns the value it was given.
        List<ExecutableFuture<?>> futures = Arrays.asList(CommonUtils.immediate((ResultHandler) r -> handled.add("1" + r)),
                CommonUtils.immediate(null), CommonUtils.immediate((ResultHandler) r -> handled.add("2" + r)));
        assertEquals("r", new ListenerNotifier(futures, "r").call());
        assertEquals(Arrays.asList("1r", "2r"), handled);
    }

    @Test
    public void remoteVideoStubKeepsCallbacksAndRefusesPlayback() throws Exception {
        // The stub keeps whatever callbacks it is given, but each of the eleven playback queries
        // and commands listed below throws RemoteException.
        RemoteVideoStub stub = new RemoteVideoStub();
        VideoCallbacks callbacks = new VideoCallbacks() { };
        stub.setCallbacks(callbacks);
        assertSame(callbacks, stub.getCallbacks());
        for (ThrowingRunnable call : new ThrowingRunnable[] {stub::getAspectRatio, stub::getCurrentTime, stub::getDuration,
                stub::getPlaybackState, stub::isControlsEnabled, stub::isMuted, stub::isExpandEnabled, stub::pause, stub::play,
                stub::stop, () -> stub.setMuted(true)}) {
            assertThrows(RemoteException.class, call);
        }
    }

    @Test
    public void smallJobs() throws Exception {
        JSONObject json = new JSONObject();
        // The ids are joined with commas under the "eid" key, so ["1", "2"] becomes "1,2".
        new EventIdAppender(Arrays.asList("1", "2")).accept(json);
        assertEquals("1,2", json.getString("eid"));
        // A plain Exception maps to no error object at all.
        assertNull(new ErrorMapper("adapter").mapError(new Exception()));
        Object value = new Object();
        assertSame(value, new ConstantValueFunction(value).apply(new RequestContext()));
        AdapterStatus status = new AdapterStatusImpl(AdapterStatus.State.READY, "ok", 7);
        assertEquals(AdapterStatus.State.READY, status.getInitializationState());
        assertEquals("ok" + 7, status.getDescription() + status.getLatency());

        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run runs each task on the calling thread, so the get() calls below return
        // without waiting.
        TaskExecutor executor = new TaskExecutor(Runnable::run);
        assertEquals(context.getPackageName(), new ContextSignalSupplier(context, executor).getTask().get().packageName);
        List<Context> loads = new ArrayList<>();
        AdsDataSource source = new AdsDataSource(c -> {
            loads.add(c);
            return new AdsData();
        }, executor, context);
        // getTask is called twice and the loader records the context twice, so each call loads
        // again rather than reusing the first result.
        source.getTask();
        assertEquals(AdsData.class, source.getTask().get().getClass());
        assertEquals(Arrays.asList(context, context), loads);
        ExecutableFuture<Object> loaded = CommonUtils.immediate("loaded");
        // The function returns the loaded future only for the arguments "req" and "opt". Getting
        // that same future back proves supply forwards the stored request and options unchanged.
        PendingRequest pending = new PendingRequest((request, options) -> request.equals("req") && options.equals("opt") ? loaded : null,
                "req", "opt");
        assertSame(loaded, new ProviderFactory(pending).supply());
    }
}
