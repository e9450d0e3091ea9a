/*
 * Lists server entries in a RecyclerView, one inflated item_more_video card per entry, with the
 * entry's title as its text. Tapping a card opens VideoActivity and passes only the tapped index
 * as the "position" extra. The viewType constructor argument is not kept.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenor.onlinevideo.downloader.R;
import com.galtenor.onlinevideo.downloader.online.activity.VideoActivity;

import java.util.List;

/**
 * The "more" list: one card per entry of the account list, showing its title.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {
    public final Context context;
    public final List<ServerModel.ServerEntry> items;

    public VideoListAdapter(Context context, List<ServerModel.ServerEntry> items, int viewType) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without attaching lets RecyclerView add the view itself while still applying
        // the parent's layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_more_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(items.get(position).title);
        // The index captured at bind time is sent, not the entry. VideoActivity receives a number
        // only.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, VideoActivity.class).putExtra("position", position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder, so binding does not search the view
            // tree again.
            title = itemView.findViewById(R.id.txt_title);
        }
    }
}
