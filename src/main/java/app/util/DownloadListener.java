package app.util;

/**
 * Hears about one FileRequest, on the main thread.
 */
public interface DownloadListener {
    void onStart(int downloadId, long totalBytes);

    void onProgress(int downloadId, long bytesWritten, long bytesTotal);

    void onComplete(int downloadId, String destinationFilePath);

    void onFailed(int downloadId, int statusCode, String errorMessage);

    void onCancel(int downloadId);
}
