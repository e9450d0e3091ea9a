package app.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a FileRequest over HTTP into its destination file.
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
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        connection.setConnectTimeout((int) request.timeoutMillis);
        connection.setReadTimeout((int) request.timeoutMillis);
        try {
            request.statusCode = connection.getResponseCode();
            if (request.statusCode / 100 != 2) throw new IOException("HTTP " + request.statusCode);
            long total = connection.getContentLengthLong();
            request.started(total);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(request.destinationPath)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int read;
                while (request.state == RequestState.RUNNING && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    request.progress(written, total);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
