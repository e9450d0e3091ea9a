/*
 * Tests RemoteConfigProvider, which loads one value per experiment key through a ConfigClient on a
 * thread pool. Loads have a flag-set timeout, and the results are gathered into one RemoteConfig.
 * The fake client fails for "fail" and blocks for "slow", so both the failure path and the timeout
 * path map to null entries. The provider is switched on by a flag in the shared ConfigRegistry,
 * which is cleared after each test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Never counted down during a test, so a "slow" load blocks until tearDown releases it.
     */
    private final CountDownLatch never = new CountDownLatch(1);
    private final Flags flags = ConfigRegistry.instance.flagReader;

    @After
    public void tearDown() {
        // The blocked worker is released before the pools are shut down, so its thread does not
        // stay waiting on the latch.
        never.countDown();
        pool.shutdownNow();
        scheduler.shutdownNow();
        flags.values.clear();
    }

    private RemoteConfigProvider provider(Map<String, List<Experiment>> byUser) {
        ConfigSettings settings = new ConfigSettings();
        settings.userId = "u";
        settings.request = new RequestContext();
        settings.request.extras = new Bundle();
        Bundle arguments = new Bundle();
        arguments.putString("arg", "v");
        settings.request.extras.putBundle("a", arguments);
        // Returns key + values + the "arg" string. For key "a" that string is "v", so values [1,
        // 2] give "a[1, 2]v".
        ConfigClient client = (key, values, args) -> {
            if (key.equals("fail")) {
                throw new IOException();
            }
            if (key.equals("slow")) {
                never.await();
            }
            return key + values + args.getString("arg");
        };
        return new RemoteConfigProvider(new TaskExecutor(pool), scheduler, "ns", settings, null,
                new ConfigStore(Collections.singletonMap("ns", byUser), "p"), client);
    }

    @Test
    public void oneTimedLoadPerKeyWithFailuresAndTimeoutsMappedToNull() throws Exception {
        flags.values.put(ConfigFlags.REMOTE_CONFIG_ENABLED, true);
        // A 300 ms limit, well under the 5 seconds the test waits, so the blocked "slow" load
        // times out first.
        flags.values.put(Flags.loadTimeoutMs, 300L);
        Map<String, List<Experiment>> byUser = new HashMap<>();
        // The two "a" experiments merge into one load with values [1, 2]. With "fail" and "slow"
        // that makes three results: "a[1, 2]v" and two nulls.
        byUser.put(Utils.buildKey("p", "u", "ns"), Arrays.asList(new Experiment("a", "1"), new Experiment("fail", "x"),
                new Experiment("a", "2"), new Experiment("slow", "y")));

        List<Object> values = provider(byUser).getTask().get(5, TimeUnit.SECONDS).values;
        assertEquals(3, values.size());
        assertTrue(values.contains("a[1, 2]v"));
        assertEquals(2, Collections.frequency(values, null));

        // Once an entry exists under the plain user id "u", its single experiment is loaded
        // instead of the four stored under the built key.
        byUser.put("u", Collections.singletonList(new Experiment("a", "3")));
        assertEquals(Collections.singletonList("a[3]v"), provider(byUser).getTask().get(5, TimeUnit.SECONDS).values);
    }

    @Test
    public void flagOffGivesAnImmediateNull() throws Exception {
        // The enable flag is absent, so getTask returns a task that is already done and holds
        // null, without calling the client.
        ExecutableFuture<RemoteConfig> task = provider(new HashMap<>()).getTask();
        assertTrue(task.isDone());
        assertNull(task.get());
    }
}
