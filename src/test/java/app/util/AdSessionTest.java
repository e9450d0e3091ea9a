/*
 * Covers two things. The first is how a session result replaces the active session and how a
 * delayed callback times out a pending session after a fixed delay. The second is how a JavaScript
 * call is sent under a fresh id and completed when a result message carrying that id reaches the
 * web view. The main looper is driven by Robolectric's shadow, so the delay can be stepped through
 * exactly.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {

    @Test
    public void resultSwapsTheSessionAndAPendingTaskTimesOut() {
        SessionManager manager = new SessionManager();
        Session old = new Session();
        Session next = new Session();
        manager.activeSession = old;
        manager.attempts = 2;
        // The result is delivered twice with the same next session. The old session is released
        // once, next stays unreleased and becomes active, and the attempt counter drops from 2 to
        // 0.
        new SessionResultCallback(manager, next).onResult(new SessionResult());
        new SessionResultCallback(manager, next).onResult(new SessionResult());
        assertTrue(old.released);
        assertFalse(next.released);
        assertSame(next, manager.activeSession);
        assertEquals(0, manager.attempts);

        ActionHost host = new ActionHost();
        AdListenerAdapter adapter = new AdListenerAdapter(host, new AccessMarker());
        ActionParams params = new ActionParams(Uri.parse("gmsg://ad/click?x=1"));
        // With no pending task on the host, nothing is posted, so the main looper stays idle.
        adapter.scheduleDelayedCallback(params);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        Session pending = new Session();
        host.pendingTask = new PendingSessionTask(manager, pending, new SessionResult());
        adapter.scheduleDelayedCallback(params);
        // At 9999 ms the pending session is still held; one more millisecond, 10000 ms in all,
        // releases it and raises attempts from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertFalse(pending.released);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(pending.released);
        assertEquals(1, manager.attempts);

        List<Map<String, String>> clicks = new ArrayList<>();
        // A handler is registered for the "/click" path. Both onHandleAction and
        // onHandleActionResult reach it, giving two recorded maps, each holding the query
        // parameters ("x" = "1"). An unregistered path returns false.
        host.addHandler("/click", clicks::add);
        adapter.onHandleAction(params);
        assertTrue(adapter.onHandleActionResult(params));
        assertFalse(adapter.onHandleActionResult(new ActionParams(Uri.parse("gmsg://ad/other"))));
        assertEquals(2, clicks.size());
        assertEquals("1", clicks.get(0).get("x"));
    }

    @Test
    public void jsCallbackIsRegisteredUnderAFreshIdAndItsResultArrivesThroughResultMessage() throws Exception {
        List<Object> sent = new ArrayList<>();
        // Records the function name joined to the message text, so the message can be recovered by
        // cutting off the name.
        ScriptEngine engine = (name, message) -> sent.add(name + message);
        JsFunctionCall call = new JsFunctionCall("render", args -> new JSONObject().put("v", args));
        EngineLease lease = new EngineLease();
        SettableResult<Object> loader = new SettableResult<>();
        new JsCallbackHandler(call, lease, "x", loader).onResult(engine);
        // A second call with the same arguments sends a different message, which shows each call
        // gets its own id.
        new JsCallbackHandler(call, new EngineLease(), "x", new SettableResult<>()).onResult(engine);

        // The message JSON holds the id and, under "args", what the call's function built: here
        // {"v": "x"}.
        JSONObject message = new JSONObject(((String) sent.get(0)).substring("render".length()));
        assertEquals("x", message.getJSONObject("args").get("v"));
        assertFalse(sent.get(1).equals(sent.get(0)));
        // The lease is held until the result comes back through the web view.
        assertFalse(lease.released);
        AdWebView view = new AdWebView();
        new ResultCallback().perform(view);
        // The result message's id must match the one sent. Its "result" parameter completes the
        // loader with "done", and the lease is released.
        assertTrue(view.handle(Uri.parse("gmsg://ad/result?id=" + message.getString("id") + "&result=done")));
        assertEquals("done", loader.get());
        assertTrue(lease.released);
    }

    @Test
    public void jsCallFailureSetsTheExceptionAndReleasesTheLease() throws Exception {
        JsFunctionCall call = new JsFunctionCall("render", args -> {
            throw new JSONException("bad");
        });
        EngineLease lease = new EngineLease();
        SettableResult<Object> loader = new SettableResult<>();
        // The argument function throws before anything can be sent, so the loader fails with that
        // JSONException as its cause and the lease is still released.
        new JsCallbackHandler(call, lease, null, loader).onResult((ScriptEngine) (name, message) -> { });
        try {
            loader.get();
            throw new AssertionError();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof JSONException);
        }
        assertTrue(lease.released);
    }
}
