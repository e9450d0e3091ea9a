/*
 * Callbacks for a transfer's lifecycle: start and completion with stats, progress by id, per-file
 * progress with a message, errors, and cancellation.
 */
package app.util;

public interface TransferListener {
    void onStart(TransferStats metrics);
    void onProgress(int id, long bytesTransferred, long totalBytes);
    void onComplete(TransferStats metrics);
    void onError(TrackFormat exception);
    void onCancel(int id);
    void onFileProgress(String message, long progress, long total);
}
