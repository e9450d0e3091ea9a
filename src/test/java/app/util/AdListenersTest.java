/*
 * Checks how impressions and lifecycle events fan out to registered listeners. Each listener is
 * wrapped with an executor that logs "on executor" before it runs, so the log records both
 * dispatch and delivery. The impression ping depends on the ad format, the slot kind and the
 * IMPRESSION_PING flag in the shared AdsConfig, which is reset after every test.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Test;

public class AdListenersTest {
    private final List<Object> log = new ArrayList<>();
    /**
     * Writes a marker before running the task, so each delivery through this executor shows in the
     * log as a pair: the marker, then what the listener wrote.
     */
    private final Executor executor = r -> {
        log.add("on executor");
        r.run();
    };

    @After
    public void clearFlags() {
        // AdsConfig.instance is static, so a flag left set here would leak into other tests.
        AdsConfig.instance.flagValues.values.clear();
    }

    /**
     * Two distinct listeners both log the ad; the LinkedHashSet keeps them in insertion order,
     * which is the order the log is checked in.
     */
    private AdImpressionHandler handler(int format, int kind) {
        ImpressionPingListener listener = ad -> log.add(ad);
        return new AdImpressionHandler(new LinkedHashSet<>(Arrays.asList(new ListenerHolder<>(listener, executor),
                new ListenerHolder<>(ad -> log.add(ad), executor))), new AdConfiguration(format, new SlotInfo(kind)));
    }

    @Test
    public void firstImpressionOfSlotKindThreePingsEveryListenerOnce() {
        AdsConfig.instance.flagValues.values.put(Flags.IMPRESSION_PING, true);
        // For formats 2, 4 and 5 with slot kind 3, a loaded event and two impressions give exactly
        // one ping per listener: four log entries, a marker and the ad state for each listener.
        for (int format : new int[] {2, 4, 5}) {
            log.clear();
            AdImpressionHandler handler = handler(format, 3);
            handler.onAdLoadedEvent();
            handler.onAdImpression();
            handler.onAdImpression();
            assertEquals(Arrays.asList("on executor", handler.adState, "on executor", handler.adState), log);
        }
        log.clear();
        // Format 1 also pings each listener once, giving four entries, even though the impression
        // comes before two loaded events.
        AdImpressionHandler loaded = handler(1, 3);
        loaded.onAdImpression();
        loaded.onAdLoadedEvent();
        loaded.onAdLoadedEvent();
        assertEquals(4, log.size());
        log.clear();
        // Slot kind 1, format 3, or the flag switched off produce no pings at all. The kind 1
        // handler still marks its impression as recorded.
        AdImpressionHandler otherKind = handler(2, 1);
        otherKind.onAdImpression();
        handler(3, 3).onAdImpression();
        AdsConfig.instance.flagValues.values.put(Flags.IMPRESSION_PING, false);
        handler(2, 3).onAdImpression();
        assertEquals(0, log.size());
        assertEquals(true, otherKind.impressionRecorded.get());
    }

    private PlaybackCallbacks recorder(String name) {
        return new PlaybackCallbacks() {
            public void setEnabled(boolean enabled) { log.add(name + " enabled " + enabled); }
            public void onItemReleased(VideoItem item) { log.add(name + " released " + item); }
            public void onStart() { log.add(name + " start"); }
            public void onItemChanged(VideoItem item) { log.add(name + " changed " + item); }
            public void onItemPrepared(VideoItem item) { log.add(name + " prepared " + item); }
            public void setVisible(boolean visible) { log.add(name + " visible " + visible); }
        };
    }

    @Test
    public void everyListenerGetsEachCallbackWithTheSameValues() {
        // Both wrappers run on the calling thread, so no markers appear. Each callback must reach
        // "a" then "b" with the same argument before the next callback is sent.
        AdListenerSet set = new AdListenerSet(new LinkedHashSet<>(Arrays.asList(
                new ExecutorListener<>(recorder("a"), Runnable::run), new ExecutorListener<>(recorder("b"), Runnable::run))));
        VideoItem item = new VideoItem();
        set.onItemPrepared(item);
        set.onItemReleased(item);
        set.onItemChanged(item);
        set.onStart();
        set.setEnabled(true);
        set.setVisible(false);
        List<Object> expected = new ArrayList<>();
        for (String event : new String[] {"prepared " + item, "released " + item, "changed " + item, "start", "enabled true", "visible false"}) {
            expected.addAll(Arrays.asList("a " + event, "b " + event));
        }
        assertEquals(expected, log);

        log.clear();
        AdEventListener closed = () -> log.add("closed");
        // Two equal-looking lambdas are still distinct objects, so the set keeps both and "closed"
        // is logged twice, each time after an executor marker.
        new ListenerSet<AdEventListener>(new LinkedHashSet<>(Arrays.asList(new ListenerHolder<>(closed, executor),
                new ListenerHolder<>(() -> log.add("closed"), executor)))).forEachListener(AdClosedListener.INSTANCE);
        AdLifecycleListener lifecycle = () -> log.add("closed 2");
        new ListenerCollection<>(new LinkedHashSet<>(Arrays.asList(new ExecutorListener<>(lifecycle, executor))))
                .dispatch(AdLifecycleClosedListener.INSTANCE);
        // The notifier calls the listener directly, with no executor, so "impression" appears
        // without a marker.
        AdImpressionNotifier.INSTANCE.notifyImpression((ForwardingInterstitialAdListener) () -> log.add("impression"));
        assertEquals(Arrays.asList("on executor", "closed", "on executor", "closed", "on executor", "closed 2", "impression"), log);
    }
}
