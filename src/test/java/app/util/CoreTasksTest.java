/*
 * Runs small tasks and helpers directly and checks that they pass values through unchanged. Two
 * tasks feed one shared list through their listeners. A converter, a provider and a rethrower are
 * then checked for identity, type errors and the exception they rethrow.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;

public class CoreTasksTest {

    @Test
    public void tasksHandTheirValuesToTheListener() {
        List<Object> seen = new ArrayList<>();
        Object source = new Object();
        // The listener appends source, start and end in that order, so the list must read source,
        // 5, 9 and then the metrics object.
        EventDispatcher events = new EventDispatcher(source, (from, start, end) -> Collections.addAll(seen, from, start, end));
        new ScheduledEventTask(null, events, 5L, 9L).run();
        FrameMetrics metrics = new FrameMetrics();
        new DeliverTask(new MetricsDispatcher(seen::add), metrics).run();
        assertEquals(List.of(source, 5L, 9L, metrics), seen);
    }

    @Test
    public void convertersProvidersAndRethrower() {
        JSONObject json = new JSONObject();
        JsonConverter converter = new JsonConverter();
        assertSame(json, converter.toJsonObject(json));
        assertSame(json, converter.fromJsonObject(json));
        // Passing a String where a JSONObject is expected must throw ClassCastException.
        assertThrows(ClassCastException.class, () -> converter.toJsonObject("{}"));
        assertEquals(Collections.emptySet(), new EmptySetProvider(new ProviderModule()).get());
        IOException error = new IOException("checked");
        // assertSame proves that handle throws the very same checked exception object, not a
        // wrapper.
        assertSame(error, assertThrows(IOException.class, () -> ErrorRethrower.INSTANCE.handle(error)));
    }
}
