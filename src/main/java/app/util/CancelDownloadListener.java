package app.util;

import android.view.View;

import java.io.File;

/**
 * The progress dialog's cancel row: stops the download, removes the unfinished copy, so it does
 * not count as downloaded, and closes the dialog.
 */
public class CancelDownloadListener implements View.OnClickListener {
    public final VideoFragment fragment;

    public CancelDownloadListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadManager.queue.cancel(fragment.downloadId);
        new File(fragment.destinationPath).delete();
        fragment.progressDialog.dismiss();
    }
}
