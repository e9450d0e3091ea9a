/*
 * Runs in three phases in AsyncTask order. First, onPreExecute on the main thread replaces both
 * shared StatusUtils lists with empty ones. Next, doInBackground fills them from one directory
 * listing. Last, onPostExecute posts message 1 to StatusUtils.businessRefreshHandler. The lists
 * are static and shared, so their contents depend on this order. The params are not read.
 */
package app.util;

import android.os.AsyncTask;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans one directory. Names containing .mp4 go to statusList and .jpg to imageStatuses, and each
 * match adds its length to the total size.
 */
public class StatusScanTask extends AsyncTask<String, Void, String> {

    public File directory;

    public StatusScanTask(File file) {
        directory = file;
    }

    @Override
    public String doInBackground(String... params) {
        // listFiles returns null when the directory is missing or unreadable. In that case nothing
        // is added, and the refresh message is still sent.
        File[] listFiles = directory.listFiles();
        if (listFiles != null && listFiles.length > 0) {

            for (int i = 0; i < listFiles.length; i++) {
                // The check uses contains, not endsWith, so a name with .mp4 anywhere matches. For
                // example, a.mp4.jpg counts as a video because the .mp4 test runs first.
                if (listFiles[i].getName().contains(".mp4")) {
                    StatusItem statusItem = new StatusItem();
                    statusItem.path =  listFiles[i].getPath();
                    statusItem.name = listFiles[i].getName();
                    StatusUtils.addToTotalSize(listFiles[i].length());
                    StatusUtils.statusList.add(statusItem);
                }
                else if (listFiles[i].getName().contains(".jpg")) {
                    StatusItem statusItem = new StatusItem();
                    statusItem.path =  listFiles[i].getPath();
                    statusItem.name = listFiles[i].getName();
                    StatusUtils.addToTotalSize(listFiles[i].length());
                    StatusUtils.imageStatuses.add(statusItem);
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {


        Message message = new Message();
        message.what = 1;
        StatusUtils.businessRefreshHandler.sendMessage(message);

        super.onPostExecute(result);

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        StatusUtils.statusList = new ArrayList<>();
        StatusUtils.imageStatuses = new ArrayList<>();
    }
}
