package app.util;

import android.content.Context;

/**
 * Downloads FileRequests added to its queue, threadPoolSize at a time, with httpStack.
 */
public class FileDownloader {
    public final Context context;
    public final HttpClientStack clientFactory;
    public final RequestQueue queue;

    public FileDownloader(Config config) {
        context = config.context;
        clientFactory = config.httpStack;
        queue = new RequestQueue(config.threadPoolSize);
    }

    public static class Config {
        public Context context;
        public HttpClientStack httpStack;
        public int threadPoolSize;
    }
}
