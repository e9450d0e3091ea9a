/*
 * Shows the image statuses from the static StatusUtils.imageStatuses list in a swipeable pager,
 * with buttons to send, share or copy the image on screen. The shared fields currentPosition,
 * currentPath and currentFile, plus the visible member of the download/saved icon pair, are set
 * for the opening page in onCreate and refreshed in onPageSelected. Every click handler reads
 * those fields at click time. Saving runs SaveStatusTask, which copies the file off the UI thread,
 * then reports the outcome, updates the icons if the page has not changed, messages
 * MainDrawerActivity.uiHandler and triggers a media scan.
 */
package com.galtenor.onlinevideo.downloader.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.galtenor.onlinevideo.downloader.MainDrawerActivity;
import com.galtenor.onlinevideo.downloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.util.BaseActivity;
import app.util.BannerAdListener;
import app.util.StatusImagePagerAdapter;
import app.util.StatusUtils;
import app.util.StorageHelper;
import app.util.StatusItem;

/**
 * The pager, the action buttons and the title and path texts all follow the index of the page on
 * screen. That index must be a valid position in StatusUtils.imageStatuses.
 */
public class ViewImageStatusesActivity extends BaseActivity {

    public ViewPager imagePager;
    /**
     * Position of the page on screen in StatusUtils.imageStatuses. It defaults to 0 when the
     * intent carries no extras.
     */
    public int currentPosition;
    /**
     * Path of the status on screen. A finished SaveStatusTask compares it with its own source to
     * tell whether the user has swiped away.
     */
    public String currentPath;
    public File currentFile;
    /**
     * Looked up in onCreate, but its visibility is never changed here, so it keeps whatever the
     * layout sets.
     */
    public FrameLayout googleAdLayout;
    public NativeAdLayout facebookAdLayout;
    public TextView facebookBannerText;
    /**
     * savedIcon and downloadButton take turns, with one shown and the other gone, according to
     * whether the current status name is in StatusUtils.savedStatusList.
     */
    public ImageView whatsappButton, downloadButton, shareButton, savedIcon;
    public TextView pathText, titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_statuses);
        // Initializing Layout Views
        imagePager = findViewById(R.id.image_view_pager);
        // The adapter and the page listener index the same static list, so page n is always
        // imageStatuses.get(n). The list must not change while this screen is open.
        StatusImagePagerAdapter adapter = new StatusImagePagerAdapter(this, StatusUtils.imageStatuses);
        imagePager.setAdapter(adapter);
        pathText = findViewById(R.id.txt_path);
        titleText = findViewById(R.id.txt_hdr);

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        savedIcon = findViewById(R.id.image_view_set_as);
        whatsappButton = findViewById(R.id.image_view_share_whatsapp);
        downloadButton = findViewById(R.id.image_view_download);
        shareButton = findViewById(R.id.image_view_share);
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the key is absent, and parseInt then throws
            // NumberFormatException, as it also does for any non-numeric text.
            currentPosition = Integer.parseInt(bundle.getString("position"));
        }
        // An empty list or an out-of-range index makes get throw before anything is shown.
        currentPath = StatusUtils.imageStatuses.get(currentPosition).path;
        currentFile = new File(currentPath);
        // No page listener is attached yet, so this call updates nothing. The surrounding lines
        // prepare the opening page themselves.
        imagePager.setCurrentItem(currentPosition);
        // Status names are compared with equals, so a saved file that merely shares the name is
        // treated as this status.
        if (isAlreadySaved(StatusUtils.savedStatusList, StatusUtils.imageStatuses.get(currentPosition).name)) {
            downloadButton.setVisibility(View.GONE);
            savedIcon.setVisibility(View.VISIBLE);
        } else {
            savedIcon.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        }
        try {
            titleText.setText(new File(currentPath).getName());
            pathText.setText(currentPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the fields, the texts and the icon pair in line with each page the user swipes to.
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The three shared fields change together before any view update, so buttons
                // pressed afterwards act on this page.
                currentPosition = position;
                currentPath = StatusUtils.imageStatuses.get(position).path;
                currentFile = new File(currentPath);
                try {
                    titleText.setText(new File(currentPath).getName());
                    pathText.setText(currentPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isAlreadySaved(StatusUtils.savedStatusList, StatusUtils.imageStatuses.get(currentPosition).name)) {
                    downloadButton.setVisibility(View.GONE);
                    savedIcon.setVisibility(View.VISIBLE);
                } else {
                    savedIcon.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The intent is bound to a single package with setPackage. When that package is missing,
        // ActivityNotFoundException is caught and a toast asks for the install.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Android N and later refuse plain file URIs passed between apps. The newer branch
                // therefore builds a content URI through FileProvider with the same attachment and
                // text.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setPackage("com.whatsapp");
                        String shareBody = "\n" + getString(R.string.app_name) + "\n";
                        share.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");

                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(currentFile));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(share);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ViewImageStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Uri contentUri = FileProvider.getUriForFile(ViewImageStatusesActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider",  currentFile);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setPackage("com.whatsapp");
                        String shareBody = "\n" + getString(R.string.app_name) + "\n";
                        share.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                        // The read grant lets the receiving app open the content URI for as long
                        // as its activity runs.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(share);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ViewImageStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
        // Builds the target path as the save folder plus the current file name and starts the copy
        // task.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StorageHelper.requestStoragePermission(ViewImageStatusesActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If mkdirs fails, the copy fails too and the user sees "Status Not Saved".
                File saveFolder = new File(StatusUtils.saveFolderPath);
                if (!saveFolder.exists()) {
                    saveFolder.mkdirs();
                }
                // The target name is taken from the source file, so two statuses with the same
                // name land on the same path and the later save replaces the earlier one.
                new SaveStatusTask(ViewImageStatusesActivity.this, currentPath, currentFile.getName(),
                        (new File(saveFolder, currentFile.getName())).getAbsolutePath()).execute();
            }
        });
        savedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Toast.makeText(ViewImageStatusesActivity.this, "Status Already Saved", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shares through the system chooser with no package restriction. A caught
        // ActivityNotFoundException is only logged.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(currentFile));
                        String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        share.putExtra(Intent.EXTRA_TEXT,
                                shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(share, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Uri contentUri =   FileProvider.getUriForFile(ViewImageStatusesActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", currentFile);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        share.putExtra(Intent.EXTRA_TEXT,
                                shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(share, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        facebookBannerText = findViewById(R.id.text_view_facebook_native_banner);
        facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        googleAdLayout = findViewById(R.id.frame_layout_google);
        // Only the banner text and the native ad layout are switched here. The ad starts hidden
        // and is handed to BannerAdListener, which receives the loaded ad.
        if (StatusUtils.shouldShowAds(this)) {
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, StatusUtils.facebookNativeBannerId);
            NativeAdListener nativeAdListener = new BannerAdListener(this, nativeBannerAd);
            nativeBannerAd.setAdListener(nativeAdListener);
            nativeBannerAd.loadAd();
        } else {
            // With ads off, the text and the native layout are both hidden.
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.GONE);
        }
    }

    /**
     * Stops at the first StatusItem whose name equals s. It returns false when the list is empty
     * or nothing matches, and a null name inside the list throws NullPointerException.
     */
    public boolean isAlreadySaved(ArrayList<StatusItem> arrayList, String s) {
        for (StatusItem statusFileModel : arrayList) {
            if (statusFileModel.name.equals(s))
                return true;
        }
        return false;
    }

    /**
     * An inner class of the activity, so its completion step can reach the activity's icons and
     * currentPath. doInBackground returns null for a finished copy and the exception text for a
     * failure.
     */
    public class SaveStatusTask extends AsyncTask<String, Void, String> {

        public String sourcePath, destPath;

        /**
         * Context for the result toasts and for sending the media-scan broadcast.
         */
        public Context context;

        public SaveStatusTask(Context context, String sourcePath, String fileName, String destPath) {
            this.sourcePath = sourcePath;
            this.destPath = destPath;
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {
            try {
                File destFile = new File(destPath);
                // Opening FileOutputStream on destPath creates the file if needed and truncates
                // any existing content, so earlier bytes are not kept.
                if (!destFile.exists())
                    destFile.createNewFile();

                // Both streams are closed by try-with-resources before the catch below runs, so
                // the partly written target is no longer open when it is deleted.
                try (InputStream in = new FileInputStream(sourcePath);
                     OutputStream out = new FileOutputStream(destPath)) {
                    // The loop writes exactly the count returned by each read. For example, a
                    // 1500-byte file gives reads of 1024 and 476 bytes, then -1.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                }

            } catch (Exception e) {
                // A partial copy is no saved status, and the error is the result.
                new File(destPath).delete();
                return e.toString();
            }
            // A copy returns null.
            return null;
        }


        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread. A failed copy is reported and changes nothing.
            if (s != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            // The icons swap only while the saved image is still the page shown.
            if (sourcePath.equals(currentPath)) {
                downloadButton.setVisibility(View.GONE);
                savedIcon.setVisibility(View.VISIBLE);
            }

            // Sends what 1 to MainDrawerActivity.uiHandler. The reaction to that value is defined
            // in the handler.
            Message message = new Message();
            message.what = 1;
            MainDrawerActivity.uiHandler.sendMessage(message);

            try {
                // Called only after a successful copy, so the saved statuses it gathers can
                // include the new file. An exception is logged without affecting the toast already
                // shown.
                StatusUtils.refreshSavedStatuses();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the new file so that media apps
                // pick it up. Failures are only logged.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(destPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
