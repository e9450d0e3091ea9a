/*
 * Maps tab positions to fragments, 0 images, 1 videos and any other to saved statuses, with titles
 * and icons in the same order and the title count setting three tabs.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galtenor.onlinevideo.downloader.R;

/**
 * The WhatsApp source's tabs: images, videos and saved statuses.
 */
public class StatusPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final String[] titles = {"Images", "Videos", "Saved"};
    /**
     * Indexes line up with titles and with the positions in getItem.
     */
    public final int[] icons = {R.drawable.ic_tab_images, R.drawable.ic_tab_videos, R.drawable.ic_tab_saved};

    public StatusPagerAdapter(Context context, FragmentManager fragmentManager) {
        // The one-argument constructor keeps setUserVisibleHint calls, which the tab fragments use.
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; FragmentPagerAdapter calls it only when it holds no
        // fragment for that position yet.
        return position == 0 ? new StatusImageFragment() : position == 1 ? new StatusVideoFragment() : new SavedStatusFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
