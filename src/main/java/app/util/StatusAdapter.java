/*
 * Binds StatusItem entries to image cards in a grid. Each card loads its path with Glide and sends
 * download and card taps to the two listeners along with its position. It shows either the
 * download button or the downloaded icon, depending on whether StatusUtils.savedStatusList holds
 * an item with the same name. The view type equals the position, so a holder is never reused for a
 * different position. Each holder sizes its image from the screen width.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenor.onlinevideo.downloader.R;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so changes to it show once the adapter is notified.
     */
    public final ArrayList<StatusItem> items;
    public final Context context;
    public final DownloadClickListener downloadListener;
    public final ItemClickListener clickListener;

    public StatusAdapter(Context context, ArrayList<StatusItem> items, DownloadClickListener downloadListener, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.downloadListener = downloadListener;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_status_image, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // asBitmap decodes the path to a single still image for the card.
        Glide.with(context).asBitmap().load(items.get(position).path).into(((StatusViewHolder) holder).imageView);
        ((StatusViewHolder) holder).downloadButton.setOnClickListener(v -> downloadListener.onDownloadClick(v, position));
        ((StatusViewHolder) holder).cardView.setOnClickListener(v -> clickListener.onItemClick(v, position));
        // Each source, named by the "currentStatus" preference (default "Statues"), is checked
        // against the one saved list. For any other value both icons keep their earlier visibility.
        if (PreferenceManager.getDefaultSharedPreferences(context).getString("currentStatus", "Statues").equals("Statues")) {
            // A linear scan of the saved list on every bind, so binding n cards against m saved
            // items costs n·m name comparisons.
            if (containsFileName(StatusUtils.savedStatusList, items.get(position).name)) {
                ((StatusViewHolder) holder).downloadButton.setVisibility(View.GONE);
                ((StatusViewHolder) holder).downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                ((StatusViewHolder) holder).downloadedIcon.setVisibility(View.GONE);
                ((StatusViewHolder) holder).downloadButton.setVisibility(View.VISIBLE);
            }
        } else if (PreferenceManager.getDefaultSharedPreferences(context).getString("currentStatus", "Statues").equals("GbStatues")) {
            if (containsFileName(StatusUtils.savedStatusList, items.get(position).name)) {
                ((StatusViewHolder) holder).downloadButton.setVisibility(View.GONE);
                ((StatusViewHolder) holder).downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                ((StatusViewHolder) holder).downloadedIcon.setVisibility(View.GONE);
                ((StatusViewHolder) holder).downloadButton.setVisibility(View.VISIBLE);
            }
        } else if (PreferenceManager.getDefaultSharedPreferences(context).getString("currentStatus", "Statues").equals("BusinessStatues")) {
            if (containsFileName(StatusUtils.savedStatusList, items.get(position).name)) {
                ((StatusViewHolder) holder).downloadButton.setVisibility(View.GONE);
                ((StatusViewHolder) holder).downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                ((StatusViewHolder) holder).downloadedIcon.setVisibility(View.GONE);
                ((StatusViewHolder) holder).downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exact, case-sensitive name comparison that returns on the first match. An empty list gives
     * false.
     */
    public boolean containsFileName(ArrayList<StatusItem> items, String fileName) {
        for (StatusItem item : items) {
            if (item.name.equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves in the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView keeps a separate holder pool for
        // each position and never rebinds a holder to another index.
        return position;
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView imageView, downloadButton, downloadedIcon;

        public StatusViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view_main);
            imageView = view.findViewById(R.id.image_view_main);
            downloadButton = view.findViewById(R.id.image_view_download);
            downloadedIcon = view.findViewById(R.id.image_view_downloaded);

            float width;

            // The full screen width in pixels is used, not the width of the parent.
            width = context.getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

            // Example: a 1080-pixel-wide screen gives an image 540 pixels wide and 720 pixels
            // high.
            lp.height = (int) (width / 1.5);
            lp.width = (int) (width / 2);

        }
    }

    /**
     * Implemented by the host. It gets the tapped view and the position captured at bind time.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called from the download button with the position captured at bind time.
     */
    public interface DownloadClickListener {
        void onDownloadClick(View view, int position);
    }
}
