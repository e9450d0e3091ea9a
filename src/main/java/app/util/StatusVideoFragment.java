/*
 * Shows StatusUtils.statusList in a two-column grid and lets the user save or play an item. A tap
 * starts SaveStatusTask, which copies the file off the main thread and then refreshes the grid,
 * StatusUtils' saved statuses and the media index. While resumed, the fragment installs
 * MainDrawerActivity.uiHandler, so a message with what 1 refreshes the grid. Becoming visible also
 * hides two toolbar icons and refreshes. updateEmptyView switches between the grid and the no-data
 * layout based on list size.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenor.onlinevideo.downloader.MainDrawerActivity;
import com.galtenor.onlinevideo.downloader.R;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayBusinessStatusesActivity;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayGbStatusesActivity;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayStatusesActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Two-column grid of StatusUtils.statusList. A tap copies the video into the save directory, and a
 * long press opens the player.
 */
public class StatusVideoFragment extends Fragment implements StatusVideoAdapter.OnItemClickListener, StatusVideoAdapter.OnItemLongClickListener {

    public StatusVideoAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;

    @Override
    public void onItemLongClick(View view, int position) {
        // The currentStatus preference picks the player. Statues, which is also the default when
        // unset, opens the first player and GbStatues the second. Any other value opens the
        // business player.
        String source = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("currentStatus", "Statues");
        Intent intent = new Intent(getActivity(), source.equals("Statues") ? VideoPlayStatusesActivity.class : source.equals("GbStatues") ? VideoPlayGbStatusesActivity.class : VideoPlayBusinessStatusesActivity.class);
        // The position travels as a String extra, not an int.
        intent.putExtra("position", String.valueOf(position));
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // A failed permission request is only printed; the copy below is attempted either way.
            StorageHelper.requestStoragePermission(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Creates the save folder if needed. The result of mkdirs is not checked, so a failure
        // surfaces later as a copy error.
        File file = new File(StatusUtils.saveFolderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The destination keeps the source file name inside the save folder, so saving the same
        // status again replaces the earlier copy.
        new SaveStatusTask(getActivity(), StatusUtils.statusList.get(position).path, StatusUtils.statusList.get(position).name, new File(file, StatusUtils.statusList.get(position).name).getAbsolutePath()).execute();
    }

    public void updateEmptyView() {
        if (StatusUtils.statusList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_status_video, viewGroup, false);
        emptyView = view.findViewById(R.id.linear_layout_no_data_found);
        recyclerView = view.findViewById(R.id.video_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new StatusVideoAdapter(getActivity(), StatusUtils.statusList, this, this);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume installs a new handler in place of any earlier one. Only what 1 triggers a
        // refresh, and returning false lets the Handler's own handleMessage run as well.
        MainDrawerActivity.uiHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    message.what = 0;
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            try {
                // These static activity views may not exist yet. Failures are printed, and the
                // refresh below still runs.
                MainDrawerActivity.deleteAllIcon.setVisibility(View.INVISIBLE);
                MainDrawerActivity.searchIcon.setVisibility(View.INVISIBLE);
                MainDrawerActivity.shadowView.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Before onCreateView has run, adapter is null; the resulting exception is caught and
            // printed.
            try {
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies sourcePath to destPath in the background and reports the outcome on the main thread.
     * doInBackground returns null on success or the exception text on failure, and onPostExecute
     * branches on that value.
     */
    public class SaveStatusTask extends AsyncTask<String, Void, String> {
        public Context context;

        public String sourcePath, destPath;

        public SaveStatusTask(Context context, String sourcePath, String fileName, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                File file = new File(destPath);
                if (!file.exists()) {
                    // The FileOutputStream below creates or truncates destPath anyway, so an
                    // existing file is replaced.
                    file.createNewFile();
                }
                // Try-with-resources closes both streams even when the copy fails, before the
                // outer catch deletes the partial file.
                try (InputStream fileInputStream = new FileInputStream(sourcePath);
                     OutputStream fileOutputStream = new FileOutputStream(destPath)) {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream. A copy
                    // returns null, and a failure its error.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                }
                return null;
            } catch (Exception e) {
                // A partial copy is no saved status.
                new File(destPath).delete();
                return e.toString();
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-null result is the failure text. Only a success refreshes the grid and the
            // saved list and notifies the media scanner.
            if (result != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            updateEmptyView();
            try {
                // A failure while refreshing saved statuses is only printed, so the media scan
                // below still runs.
                StatusUtils.refreshSavedStatuses();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Asks the media scanner to index the new file by its file URI, so media queries
                // can find it.
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri contentUri = Uri.fromFile(new File(destPath));
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
