package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens HTTP connections and holds the logger, helpers and scheduler that network tasks use.
 */
public final class NetworkClient {
    public final AppLogger logger;
    public final CommonUtils utils;
    public final Scheduler scheduler;

    public NetworkClient(AppLogger logger, CommonUtils utils, Scheduler scheduler) {
        this.logger = logger;
        this.utils = utils;
        this.scheduler = scheduler;
    }

    public AppLogger getLogger() {
        return logger;
    }

    public CommonUtils getUtils() {
        return utils;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * Throws IllegalStateException unless the logger, helpers and scheduler are all set.
     */
    public void checkInitialized() {
        if (logger == null || utils == null || scheduler == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Opens an uncached connection to url that reads input and does not follow redirects.
     */
    public HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setUseCaches(false);
        http.setConnectTimeout(60000);
        http.setReadTimeout(61000);
        http.setInstanceFollowRedirects(false);
        http.setDoInput(true);
        return http;
    }

    /**
     * Reads the whole response body. An error status makes getInputStream throw IOException.
     */
    public static byte[] readResponse(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] chunk = new byte[1024];
            for (int n; (n = in.read(chunk)) > 0; ) {
                bytes.write(chunk, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
