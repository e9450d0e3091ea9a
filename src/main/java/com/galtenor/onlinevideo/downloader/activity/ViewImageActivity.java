/*
 * Shows one image file given by the "filepath" extra. Glide loads the image, and its name and path
 * appear as text. Both share buttons send a FileProvider URI with read permission. Delete shows
 * the shared Yes/No dialog, which reports through StatusUtils.deleteConfirmHandler. On Yes, the
 * file is removed, the saved list is rebuilt, and the screen closes.
 */
package com.galtenor.onlinevideo.downloader.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.galtenor.onlinevideo.downloader.R;

import java.io.File;

import app.util.BaseActivity;
import app.util.StatusUtils;

/**
 * Shows one saved image, given by the "filepath" extra, with share, share-to-WhatsApp and delete.
 */
public class ViewImageActivity extends BaseActivity {
    public File imageFile;
    public Dialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // The extra is required, because a null path makes the File constructor throw.
        imageFile = new File(getIntent().getStringExtra("filepath")).getAbsoluteFile();
        ((TextView) findViewById(R.id.txt_hdr)).setText(imageFile.getName());
        ((TextView) findViewById(R.id.txt_path)).setText(imageFile.getPath());
        // Glide decodes off the main thread and ties the load to this activity's lifecycle.
        Glide.with(this).load(imageFile).into((ImageView) findViewById(R.id.image_view_status));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.image_view_share_whatsapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Restricting to this package sends straight to WhatsApp, without the chooser.
                share("com.whatsapp");
            }
        });
        findViewById(R.id.image_view_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share(null);
            }
        });
        View deleteButton = findViewById(R.id.image_view_delete);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteDialog = StatusUtils.createConfirmDialog(ViewImageActivity.this, "Are you sure you want to delete?");
                // The dialog posts to whatever handler the static field holds when a button is
                // pressed. Setting it here on every press makes the answer come back to this
                // screen and this file.
                StatusUtils.deleteConfirmHandler = new Handler(new Handler.Callback() {
                    public boolean handleMessage(Message message) {
                        // Only Yes (1) on an existing file deletes. No (2), or a file already
                        // gone, falls through to dismissing the dialog.
                        if (message.what == 1 && imageFile.exists()) {
                            imageFile.delete();
                            // Rereads the save folder and notifies StatusUtils.refreshHandler, so
                            // a listing screen can drop the deleted file.
                            StatusUtils.refreshSavedStatuses();
                            Toast.makeText(ViewImageActivity.this, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        // Runs for both answers, after finish was requested on Yes.
                        deleteDialog.dismiss();
                        return false;
                    }
                });
                deleteDialog.show();
            }
        });
    }

    /**
     * Sends the image through the FileProvider, to one app when packageName is given, else through
     * the chooser.
     */
    public void share(String packageName) {
        // The authority must match a FileProvider declared for the app. A file outside its
        // configured paths makes getUriForFile throw IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.galtenor.onlinevideo.downloader.fileprovider", imageFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // A null package leaves the intent open to every app, while a package name limits it to
        // that app.
        share.setPackage(packageName);
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
        // Without this grant the receiving app could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // With no package the chooser is shown. With a package, a missing target app throws
            // ActivityNotFoundException, which shows the install message instead of crashing.
            startActivity(packageName == null ? Intent.createChooser(share, "Share Image using") : share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
        }
    }
}
