/*
 * Shows the shared image status list in a two-column grid, with the empty view instead when the
 * list is empty at creation. A tap opens one of two image viewers, chosen by the stored
 * currentStatus preference, and passes the position as a string extra. The download icon asks for
 * storage permission, creates the save folder, copies the file under its own name and then
 * refreshes the saved list and the grid. Becoming visible hides the drawer's delete-all icon and
 * shows its search icon.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;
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
import com.galtenor.onlinevideo.downloader.activity.ViewImageGbStatusesActivity;
import com.galtenor.onlinevideo.downloader.activity.ViewImageStatusesActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Two-column grid of StatusUtils.imageStatuses. The download icon copies the image into the save
 * folder, a tap opens the image viewer.
 */
public class StatusImageFragment extends Fragment implements StatusAdapter.DownloadClickListener, StatusAdapter.ItemClickListener {
    public StatusAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_status_image, viewGroup, false);
        emptyView = view.findViewById(R.id.linear_layout_no_data_found);
        recyclerView = view.findViewById(R.id.image_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new StatusAdapter(getActivity(), StatusUtils.imageStatuses, this, this);
        recyclerView.setAdapter(adapter);
        // Visibility is only decided here in this class, so it reflects the list as it was when
        // the view was created.
        emptyView.setVisibility(StatusUtils.imageStatuses.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(StatusUtils.imageStatuses.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the exact value GbStatues picks the other viewer; the default Statues or any other
        // string opens the plain one.
        boolean gb = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("currentStatus", "Statues").equals("GbStatues");
        Intent intent = new Intent(getActivity(), gb ? ViewImageGbStatusesActivity.class : ViewImageStatusesActivity.class);
        // The position goes as a string, for example "3" for the fourth image.
        intent.putExtra("position", String.valueOf(position));
        startActivity(intent);
    }

    @Override
    public void onDownloadClick(View view, int position) {
        StorageHelper.requestStoragePermission(getActivity());
        File folder = new File(StatusUtils.saveFolderPath);
        // mkdirs returns false when the folder already exists, and the copy goes ahead either way.
        folder.mkdirs();
        // A file of the same name in the save folder is replaced, since the output stream
        // truncates it.
        StatusItem item = StatusUtils.imageStatuses.get(position);
        // Images are small, so the copy runs here rather than in a task.
        try (InputStream in = new FileInputStream(item.path); OutputStream out = new FileOutputStream(new File(folder, item.name))) {
            // Copies in 1 KB blocks; read returns -1 at end of file, and a shorter last block
            // writes only the bytes read.
            byte[] buffer = new byte[1024];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure no toast is shown and neither the saved list nor the grid is refreshed.
            return;
        }
        Toast.makeText(getActivity(), "Status Saved Successfully", Toast.LENGTH_SHORT).show();
        // Refreshes the saved list first so the grid redraws against the new contents.
        StatusUtils.refreshSavedStatuses();
        adapter.notifyDataSetChanged();
    }

    /**
     * An image saved from the viewer shows its downloaded icon on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Uses the drawer activity's static icon views directly.
            MainDrawerActivity.deleteAllIcon.setVisibility(View.INVISIBLE);
            MainDrawerActivity.searchIcon.setVisibility(View.VISIBLE);
        }
    }
}
