package app.util;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of an upload: the status code, the error if one occurred, and the response
 * body and headers that were read.
 */
public interface UploadCallback {
    void onUploadResult(String appId, int status, Throwable error, byte[] response, Map<String, List<String>> headers);
}
