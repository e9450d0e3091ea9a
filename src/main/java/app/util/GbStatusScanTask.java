package app.util;

import java.io.File;

/**
 * Scans the GB WhatsApp status folder and tells gbRefreshHandler (what 1) when done.
 */
public class GbStatusScanTask extends StatusScanTask {
    public GbStatusScanTask(File file) {
        super(file);
    }

    @Override
    public void onPostExecute(String result) {
        StatusUtils.send(StatusUtils.gbRefreshHandler, 1);
    }
}
