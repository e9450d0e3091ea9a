/*
 * Captures one upload's outcome in final fields and hands all of them to the callback only when
 * run, so the delivery can be posted to any thread or executor. The last constructor argument is
 * never stored.
 */
package app.util;

import java.util.List;
import java.util.Map;

/**
 * Delivers an upload's outcome to its callback when run.
 */
public final class UploadResultTask implements Runnable {
    public final String appId;
    public final UploadCallback callback;
    public final int status;
    public final Throwable error;
    public final byte[] response;
    public final Map<String, List<String>> headers;

    /**
     * @param unused HttpPostTask always passes null here.
     */
    public UploadResultTask(String appId, UploadCallback callback, int status, Throwable error, byte[] response,
                            Map<String, List<String>> headers, Object unused) {
        this.appId = appId;
        this.callback = callback;
        this.status = status;
        this.error = error;
        this.response = response;
        this.headers = headers;
    }

    @Override
    public void run() {
        // A null callback is not caught at construction. It fails here, when the task runs.
        callback.onUploadResult(appId, status, error, response, headers);
    }
}
