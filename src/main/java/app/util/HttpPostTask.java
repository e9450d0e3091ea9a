/*
 * Sends one HTTP request to a URL, adds any given headers and, when a body is present, sends the
 * body gzip-compressed. It then reports the outcome through the callback. The result is not
 * delivered on the running thread. Each of the try block's three outcomes schedules an
 * UploadResultTask on the client's scheduler. That task carries the app id, the callback, the
 * response code, and whatever error, response bytes and header map were gathered.
 */
package app.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HttpPostTask implements Runnable {
    public final URL url;
    public final UploadCallback callback;
    public final NetworkClient client;
    public final String appId;
    public final Map<String, String> headers;
    public final byte[] body;

    /**
     * appId must be non-empty, and url and callback non-null. body and headers may be null, which
     * skips sending a body or adding headers.
     */
    public HttpPostTask(NetworkClient client, String appId, URL url, byte[] body, Map headers, UploadCallback callback) {
        this.client = client;
        CommonUtils.checkNotEmpty(appId);
        CommonUtils.checkNotNull(url);
        CommonUtils.checkNotNull(callback);
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // This runs before the try, so a failure here throws without scheduling any callback.
        this.client.checkInitialized();
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        Map<String, List<String>> map = null;
        // Stays 0 if the request fails before getResponseCode returns, and the failure callbacks
        // then receive that 0.
        int responseCode = 0;
        byte[] response;
        try {
            httpURLConnection = client.openConnection(url);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (body != null) {
                // The compressed length, not the body length, drives both the log and the fixed
                // streaming length. For example, a 10,000-byte body that compresses to 1,200 bytes
                // is sent as 1,200 bytes.
                byte[] compressed = client.getUtils().gzip(body);
                client.getLogger().verbose.log("Uploading data. size", compressed.length);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.addRequestProperty("Content-Encoding", "gzip");
                // Fixed-length streaming must be set before connect. It lets the connection stream
                // the body with a known Content-Length instead of buffering it.
                httpURLConnection.setFixedLengthStreamingMode(compressed.length);
                httpURLConnection.connect();
                OutputStream bodyStream = httpURLConnection.getOutputStream();
                try {
                    bodyStream.write(compressed);
                    bodyStream.close();
                } catch (Throwable error) {
                    // only a stream that failed to write or close is closed again below
                    outputStream = bodyStream;
                    throw error;
                }
            }
            // Also reached when there is no body; reading the response code sends the request if
            // connect was not called.
            responseCode = httpURLConnection.getResponseCode();
            map = httpURLConnection.getHeaderFields();
            response = NetworkClient.readResponse(httpURLConnection);
        } catch (IOException e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeError) {
                    this.client.getLogger().error.log("Error closing HTTP compressed POST connection output stream. appId", AppLogger.wrapAppId(this.appId), closeError);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            this.client.getScheduler().execute(new UploadResultTask(this.appId, this.callback, responseCode, e, null, map, null));
            return;
        } catch (Throwable error) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeError) {
                    this.client.getLogger().error.log("Error closing HTTP compressed POST connection output stream. appId", AppLogger.wrapAppId(this.appId), closeError);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            this.client.getScheduler().execute(new UploadResultTask(this.appId, this.callback, responseCode, null, null, map, null));
            throw error;
        }
        // On success the connection is released before the response bytes and headers go to the
        // callback.
        httpURLConnection.disconnect();
        this.client.getScheduler().execute(new UploadResultTask(this.appId, this.callback, responseCode, null, response, map, null));
    }
}
