/*
 * Lists the shared StatusUtils.savedStatusList in a two-column grid and handles taps on its items.
 * Item taps open a video player for names containing ".mp4" and an image viewer otherwise, passing
 * the path as "filepath". A delete tap builds a confirm dialog and installs a Handler in
 * StatusUtils.deleteConfirmHandler. A message with what 1 deletes the file, updates the list and
 * grid, shows a toast and dismisses the dialog; what 2 only dismisses the dialog. onResume and
 * setUserVisibleHint rebuild the adapter over the same list. onResume also installs
 * StatusUtils.refreshHandler, which redraws the grid on what 1.
 */
package app.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenor.onlinevideo.downloader.MainDrawerActivity;
import com.galtenor.onlinevideo.downloader.R;
import com.galtenor.onlinevideo.downloader.activity.VideoPlayActivity;
import com.galtenor.onlinevideo.downloader.activity.ViewImageActivity;

import java.io.File;

public class SavedStatusFragment extends Fragment implements SavedStatusAdapter.ItemClickListener, SavedStatusAdapter.DeleteClickListener {
    public LinearLayout noDataLayout;
    public Dialog deleteDialog;
    public RecyclerView recyclerView;
    public SavedStatusAdapter adapter;

    @Override
    public void onItemClick(View view, int position) {
        // The match is case-sensitive anywhere in the name, so "clip.MP4" opens in the image
        // viewer.
        boolean isVideo = StatusUtils.savedStatusList.get(position).name.contains(".mp4");
        if (isVideo) {
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("filepath", StatusUtils.savedStatusList.get(position).path);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(getActivity(), ViewImageActivity.class);
        intent.putExtra("filepath", StatusUtils.savedStatusList.get(position).path);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(final View view, final int position) {
        // Each tap builds a new dialog and overwrites the field, so dismissal always acts on the
        // latest dialog.
        SavedStatusFragment.this.deleteDialog = StatusUtils.createConfirmDialog(SavedStatusFragment.this.getActivity(), "Are you sure you want to delete?");
        // The handler keeps the tapped position and reads the list at that index when a message
        // arrives, not at tap time. Each tap replaces the previous handler.
        StatusUtils.deleteConfirmHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    message.what = 0;
                    File file = new File(StatusUtils.savedStatusList.get(position).path);
                    // If the path no longer exists, nothing changes: no list update, no toast, and
                    // the dialog stays open.
                    if (file.exists()) {
                        SavedStatusFragment.this.deleteRecursive(file);
                        // A file that is still there stays in the grid. Failures in list removal
                        // or refresh are caught, so the toast and dismissal still run.
                        try {
                            if (!file.exists()) {
                                StatusUtils.savedStatusList.remove(position);
                            }
                            SavedStatusFragment.this.adapter.notifyDataSetChanged();
                            SavedStatusFragment.this.updateEmptyView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The message comes from checking the file again after deletion, not
                            // from what delete returned.
                            Toast.makeText(SavedStatusFragment.this.getActivity(), file.exists() ? "File Not Deleted" : "File Delete Successfully", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (SavedStatusFragment.this.deleteDialog.isShowing()) {
                            SavedStatusFragment.this.deleteDialog.dismiss();
                        }
                    }
                } else if (message.what == 2) {
                    message.what = 0;
                    if (SavedStatusFragment.this.deleteDialog.isShowing()) {
                        SavedStatusFragment.this.deleteDialog.dismiss();
                    }
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
        try {
            // An activity that is finishing gets no dialog. A BadTokenException from show() is
            // dropped, and the outer catch covers any other failure, such as a detached fragment.
            if (!SavedStatusFragment.this.getActivity().isFinishing()) {
                try {
                    SavedStatusFragment.this.deleteDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Children are deleted before their directory, because File.delete cannot remove a directory
     * that still has contents. Results of delete are ignored; callers check exists() afterwards.
     */
    public void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            int length = files.length;
            for (int i = 0; i < length; i++) {
                deleteRecursive(files[i]);
            }
        }
        file.delete();
    }

    public void updateEmptyView() {
        // An empty list shows the no-data layout instead of the grid.
        if (StatusUtils.savedStatusList.size() < 1) {
            this.recyclerView.setVisibility(View.GONE);
            this.noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.noDataLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_status_saved, viewGroup, false);
        this.noDataLayout = view.findViewById(R.id.linear_layout_no_data_found);

        this.recyclerView = view.findViewById(R.id.saved_status_recycler_view);
        // Two columns, matching the half-screen-wide cells the adapters size.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter holds the shared list itself, so later removals show after
        // notifyDataSetChanged.
        SavedStatusAdapter savedAdapter = new SavedStatusAdapter(getActivity(), StatusUtils.savedStatusList, this, this);
        this.adapter = savedAdapter;
        this.recyclerView.setAdapter(savedAdapter);
        // recyclerView and noDataLayout must be assigned before this call, because it sets both of
        // their visibilities.
        updateEmptyView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A fresh adapter picks up any changes made to the shared list while the fragment was
            // in the background.
            SavedStatusAdapter savedAdapter = new SavedStatusAdapter(getActivity(), StatusUtils.savedStatusList, this, this);
            this.adapter = savedAdapter;
            this.recyclerView.setAdapter(savedAdapter);
            updateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Installed on every resume and bound to this instance. Code elsewhere sends what 1 to
        // redraw the grid after changing the list.
        StatusUtils.refreshHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    message.what = 0;
                    SavedStatusFragment.this.adapter.notifyDataSetChanged();
                    SavedStatusFragment.this.updateEmptyView();
                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // recyclerView is assigned only in onCreateView. If this runs earlier, the rebuild fails
        // and the failure is caught.
        if (isVisibleToUser) {
            try {
                MainDrawerActivity.shadowView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The delete-all icon appears only with more than one item. Search is made INVISIBLE,
            // which hides it but keeps its space.
            if (StatusUtils.savedStatusList.size() > 1) {
                try {
                    MainDrawerActivity.deleteAllIcon.setVisibility(View.VISIBLE);
                    MainDrawerActivity.searchIcon.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                SavedStatusAdapter savedAdapter = new SavedStatusAdapter(getActivity(), StatusUtils.savedStatusList, this, this);
                this.adapter = savedAdapter;
                this.recyclerView.setAdapter(savedAdapter);
                updateEmptyView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
