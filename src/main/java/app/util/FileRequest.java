/*
 * A runnable download job whose state is shared with cancellation and with the queue under the
 * queue.currentRequests lock. run moves it from PENDING to RUNNING, then calls client.fetch,
 * retrying on IOException. Start, progress, completion and failure reach the listener through
 * posts to queue.mainHandler. The constructor copies only the Builder's fields, so id, context,
 * client and queue are left for the caller to set, and run needs queue and client.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Downloads uri into destinationPath with client, trying retryCount more times, retryIntervalMillis
 * apart, when a try fails. Its listener hears of it on the main thread.
 */
public class FileRequest implements Runnable, Comparable<FileRequest> {
    /**
     * Stays -1 until assigned, and compareTo breaks ties by it.
     */
    public int id = -1;
    public final Uri uri;
    public final String destinationPath;
    public final DownloadListener listener;
    public final RequestPriority priority;
    public final long timeoutMillis;
    public final long retryIntervalMillis;
    public final int retryCount;
    public Context context;
    public HttpClientStack client;
    public RequestQueue queue;
    /**
     * volatile so that the fetch loop on the worker thread sees a cancel made from another thread
     * without taking the lock.
     */
    public volatile RequestState state = RequestState.PENDING;
    public int statusCode;
    /**
     * Starts at -1 so the first progress call, even at 0%, is always reported.
     */
    public int lastPercent = -1;

    public FileRequest(Builder builder, Object unused) {
        uri = builder.uri;
        destinationPath = builder.destinationPath;
        listener = builder.listener;
        priority = builder.priority;
        timeoutMillis = builder.timeoutMillis;
        retryIntervalMillis = builder.retryIntervalMillis;
        retryCount = builder.retryCount;
    }

    @Override
    public void run() {
        // cancel() changes the state under the same lock, so a cancel is never overwritten
        synchronized (queue.currentRequests) {
            // A request that is already running, done or cancelled is not run again.
            if (state != RequestState.PENDING) return;
            state = RequestState.RUNNING;
        }
        // attempt counts failed tries; with retryCount 2, tries 0 and 1 sleep and retry, and the
        // third failure (attempt 2) ends the request, so there are at most 3 tries.
        for (int attempt = 0; ; attempt++) {
            try {
                client.fetch(this);
                break;
            } catch (IOException e) {
                // An IOException after a cancel leaves the loop without retrying, so the cancel
                // branch below deletes the file and no failure is reported.
                if (state == RequestState.CANCELLED) break;
                if (attempt >= retryCount) {
                    queue.finish(this);
                    // a failed file is not a download
                    new File(destinationPath).delete();
                    // statusCode holds the last HTTP code that fetch stored, or 0 if no try got a
                    // response.
                    queue.mainHandler.post(() -> listener.onFailed(id, statusCode, e.getMessage()));
                    return;
                }
                try {
                    Thread.sleep(retryIntervalMillis);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
        // Rechecks under the lock because a cancel may land after the last chunk was read.
        synchronized (queue.currentRequests) {
            if (state == RequestState.CANCELLED) {
                // the queue told the listener; what was written is dropped
                new File(destinationPath).delete();
                return;
            }
            queue.finish(this);
        }
        queue.mainHandler.post(() -> listener.onComplete(id, destinationPath));
    }

    public void started(long totalBytes) {
        queue.mainHandler.post(() -> listener.onStart(id, totalBytes));
    }

    /**
     * Reported each time the whole percentage changes.
     */
    public void progress(long bytesWritten, long bytesTotal) {
        // For example, 5000 of 20000 bytes gives 25; Math.max turns a total of 0 or -1 into 1, so
        // the division never divides by zero.
        int percent = (int) (bytesWritten * 100 / Math.max(bytesTotal, 1));
        if (percent == lastPercent) return;
        lastPercent = percent;
        queue.mainHandler.post(() -> listener.onProgress(id, bytesWritten, bytesTotal));
    }

    @Override
    public int compareTo(FileRequest other) {
        // Compares priorities in reverse enum order, so a later constant sorts first; equal
        // priorities fall back to ascending id.
        return priority != other.priority ? other.priority.compareTo(priority) : Integer.compare(id, other.id);
    }

    public static class Builder {
        public Uri uri;
        public int maxConnections;
        public long timeoutMillis;
        public long retryIntervalMillis;
        public RequestPriority priority = RequestPriority.NORMAL;
        public int retryCount;
        public String destinationPath;
        public DownloadListener listener;
    }
}
