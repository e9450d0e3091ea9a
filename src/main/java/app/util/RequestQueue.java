package app.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * currentRequests holds every request added and not yet finished; pendingRequests those still to
 * start, highest priority first. Dispatcher threads take and run them; callbacks go to the main
 * thread through mainHandler.
 */
public class RequestQueue {
    public final Set<FileRequest> currentRequests = new HashSet<>();
    public final PriorityBlockingQueue<FileRequest> pendingRequests = new PriorityBlockingQueue<>();
    public final AtomicInteger sequence = new AtomicInteger();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        for (int i = 0; i < threadPoolSize; i++) {
            Thread dispatcher = new Thread(this::dispatch, "FileDownloader-" + i);
            dispatcher.setDaemon(true);
            dispatcher.start();
        }
    }

    void dispatch() {
        while (true) {
            try {
                pendingRequests.take().run();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * The state of the unfinished request for uri, INVALID when there is none.
     */
    public RequestState getState(Uri uri) {
        synchronized (currentRequests) {
            for (FileRequest request : currentRequests) {
                if (request.uri.equals(uri)) return request.state;
            }
        }
        return RequestState.INVALID;
    }

    public void finish(FileRequest request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    /**
     * Stops the request with this id, waiting or running, and tells its listener.
     */
    public void cancel(int id) {
        synchronized (currentRequests) {
            for (FileRequest request : currentRequests) {
                if (request.id == id) {
                    request.state = RequestState.CANCELLED;
                    pendingRequests.remove(request);
                    currentRequests.remove(request);
                    mainHandler.post(() -> request.listener.onCancel(id));
                    return;
                }
            }
        }
    }
}
