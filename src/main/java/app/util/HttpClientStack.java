/*
 * Downloads a FileRequest over HTTP. fetch derives a client with the request's timeouts, throws on
 * a non-success status, reports the content length through started, and streams the body to
 * destinationPath in 8 KB chunks, reporting progress after each. FileRequest.run calls it and
 * retries on the IOException it throws.
 */
package app.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a FileRequest over HTTP into its destination file with the app's HttpClient.
 */
public class HttpClientStack {
    public final HttpClient client;

    public HttpClientStack(HttpClient client) {
        this.client = client;
    }

    /**
     * The client for one request.
     */
    public HttpClientStack create() {
        return new HttpClientStack(client);
    }

    public void fetch(FileRequest request) throws IOException {
        // newBuilder shares the base client's pool and interceptors while giving this request its
        // own connect and read timeouts.
        OkHttpClient http = client.client.newBuilder()
                .connectTimeout(request.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(request.timeoutMillis, TimeUnit.MILLISECONDS).build();
        try (Response response = http.newCall(new Request.Builder().url(request.uri.toString()).build()).execute()) {
            // Stored before the success check so that a failure callback can report the code.
            request.statusCode = response.code();
            if (!response.isSuccessful()) throw new IOException("HTTP " + request.statusCode);
            // OkHttp returns -1 when no length is known, and progress then divides by 1.
            long total = response.body().contentLength();
            request.started(total);
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(request.destinationPath)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int read;
                // Checking state before each read lets a cancel stop the copy within one chunk;
                // the loop then ends normally, without an exception.
                while (request.state == RequestState.RUNNING && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    request.progress(written, total);
                }
            }
        }
    }
}
