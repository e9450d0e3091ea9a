package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

/**
 * Argument checks, the gzip helper used by network tasks, and future helpers.
 */
public class CommonUtils {

    /**
     * Returns value, or throws IllegalArgumentException when it is null or empty.
     */
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /**
     * Returns reference, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * Returns data compressed in gzip format.
     */
    public byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(data);
        }
        return bytes.toByteArray();
    }

    /** Starts the task on executor; the future it returns completes the result. */
    public static <V> ExecutableFuture<V> submit(ExecuteCallable<V> task, Executor executor) {
        SettableResult<V> result = new SettableResult<>();
        executor.execute(() -> {
            try {
                result.forward(task.execute());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
        return result;
    }

    public static <V> ExecutableFuture<V> immediate(V value) {
        SettableResult<V> result = new SettableResult<>();
        result.set(value);
        return result;
    }
}
