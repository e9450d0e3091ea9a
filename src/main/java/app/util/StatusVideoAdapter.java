/*
 * RecyclerView adapter that lists status videos, each with either a download button or a
 * downloaded marker. onBindViewHolder loads a thumbnail from the item path with Glide and attaches
 * click listeners that carry the position. It then picks which icon to show by looking the item
 * name up in StatusUtils.savedStatusList. Each holder sizes its thumbnail from the screen width
 * when it is created.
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

/**
 * Lists status videos and marks the ones already in the saved list.
 */
public class StatusVideoAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<StatusItem> items;
    public final OnItemClickListener itemClickListener;
    public final OnItemLongClickListener itemLongClickListener;

    /**
     * Inner class, so the holder can read the adapter's context for the screen width; it caches
     * the card, the thumbnail and both icons.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView downloadButton;
        public final ImageView downloadedIcon;
        public final ImageView thumbnail;

        public StatusViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.card_view_main);
            this.thumbnail = view.findViewById(R.id.image_view_main);
            this.downloadButton = view.findViewById(R.id.image_view_download);
            this.downloadedIcon = view.findViewById(R.id.image_view_downloaded);
            // The thumbnail is half the screen width wide and two thirds of it high.
            double width = StatusVideoAdapter.this.context.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.thumbnail.getLayoutParams();

            // Example: on a screen 1080 pixels wide, the thumbnail gets a width of 540 and a
            // height of 720.
            layoutParams.height = (int) (width / 1.5d);
            layoutParams.width = (int) (width / 2.0d);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public StatusVideoAdapter(Context context, ArrayList<StatusItem> statusItems, OnItemLongClickListener itemLongClickListener, OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = statusItems;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without attaching it, because RecyclerView attaches item views
        // itself.
        return new StatusViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_status_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        // asBitmap asks Glide for a still bitmap, so an image decoded from the file at path serves
        // as the thumbnail.
        Glide.with(this.context).asBitmap().load(this.items.get(position).path)
                .into(holder.thumbnail);
        // Each bind replaces both listeners with new ones holding the position being bound.
        holder.downloadButton.setOnClickListener(new ItemClickListener(this, position));
        holder.cardView.setOnClickListener(new CardClickListener(this, position));
        // currentStatus defaults to Statues when unset. Each source is checked against the one
        // saved list, and any other value leaves both icons as they were.
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getString("currentStatus", "Statues").equals("Statues")) {
            // Both icons are set explicitly on each path, so a reused holder does not keep the
            // visibility from its earlier item.
            if (containsFileName(StatusUtils.savedStatusList, this.items.get(position).name)) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.downloadedIcon.setVisibility(View.VISIBLE);
                return;
            }
            holder.downloadedIcon.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        } else if (PreferenceManager.getDefaultSharedPreferences(this.context).getString("currentStatus", "Statues").equals("GbStatues")) {
            if (containsFileName(StatusUtils.savedStatusList, this.items.get(position).name)) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.downloadedIcon.setVisibility(View.VISIBLE);
                return;
            }
            holder.downloadedIcon.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        } else if (PreferenceManager.getDefaultSharedPreferences(this.context).getString("currentStatus", "Statues").equals("BusinessStatues")) {
            if (containsFileName(StatusUtils.savedStatusList, this.items.get(position).name)) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.downloadedIcon.setVisibility(View.VISIBLE);
                return;
            }
            holder.downloadedIcon.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Linear scan by exact file name; an item with a null name throws.
     */
    public boolean containsFileName(ArrayList<StatusItem> items, String fileName) {
        for (StatusItem statusItem : items) {
            if (statusItem.name.equals(fileName)) {
                return true;
            }
        }
        return false;
    }
}
