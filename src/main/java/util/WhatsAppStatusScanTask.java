package util;

import java.io.File;

import app.util.StatusScanTask;
import app.util.StatusUtils;

/**
 * Scans the WhatsApp status folder and tells wpRefreshHandler (what 1) when done.
 */
public class WhatsAppStatusScanTask extends StatusScanTask {
    public WhatsAppStatusScanTask(File file) {
        super(file);
    }

    @Override
    public void onPostExecute(String result) {
        StatusUtils.send(StatusUtils.wpRefreshHandler, 1);
    }
}
