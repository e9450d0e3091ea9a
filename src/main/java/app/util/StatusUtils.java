package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by the screens: the status folders, the current source's lists, the saved list, the
 * handlers that refresh them, the ad ids and small dialogs.
 */
public class StatusUtils {
    public static final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String whatsAppDir = root + "/WhatsApp/Media/.Statuses";
    public static String gbWhatsAppDir = root + "/GBWhatsApp/Media/.Statuses";
    public static String businessDir = root + "/WhatsApp Business/Media/.Statuses";
    public static String saveFolderPath = root + "/WhatsAppStatusSaver/";

    /** The current source's videos and images, filled by its scan task. */
    public static ArrayList<StatusItem> statusList = new ArrayList<>();
    public static ArrayList<StatusItem> imageStatuses = new ArrayList<>();
    /** The files in the save folder; refreshSavedStatuses fills it in place. */
    public static final ArrayList<StatusItem> savedStatusList = new ArrayList<>();
    public static long totalSize;

    /** Scan finished (what 1) for each source; saved list changed (what 1); dialog answer (1 yes, 2 no). */
    public static Handler wpRefreshHandler, gbRefreshHandler, businessRefreshHandler, refreshHandler, deleteConfirmHandler;
    public static ProgressDialog progressDialog;
    public static int handHintCount = 3;

    public static String googleInterstitialId = "", googleNativeId = "", googleNativeBannerId = "", googleBannerId = "";
    public static String facebookBannerId = "", facebookNativeId = "", facebookNativeBannerId = "";

    public static void addToTotalSize(long size) {
        totalSize += size;
    }

    public static boolean isInternetConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ads are shown only with a connection.
     */
    public static boolean shouldShowAds(Context context) {
        return isInternetConnected(context);
    }

    /**
     * The ad views load again with each screen, so nothing is kept here between resumes.
     */
    public static void refreshAds() {
    }

    /**
     * Reads the save folder into savedStatusList and tells refreshHandler (what 1).
     */
    public static void refreshSavedStatuses() {
        savedStatusList.clear();
        File[] files = new File(saveFolderPath).listFiles();
        if (files != null) {
            for (File file : files) {
                StatusItem item = new StatusItem();
                item.path = file.getPath();
                item.name = file.getName();
                savedStatusList.add(item);
            }
        }
        send(refreshHandler, 1);
    }

    /**
     * A Yes/No dialog whose answer goes to deleteConfirmHandler, read when a button is pressed.
     */
    public static Dialog createConfirmDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> send(deleteConfirmHandler, 1))
                .setNegativeButton("No", (dialog, which) -> send(deleteConfirmHandler, 2))
                .create();
    }

    public static void showNoInternetDialog(Context context) {
        new AlertDialog.Builder(context).setMessage("No Internet Connection").setPositiveButton("OK", null).show();
    }

    public static void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void send(Handler handler, int what) {
        if (handler != null) {
            Message message = new Message();
            message.what = what;
            handler.sendMessage(message);
        }
    }
}
