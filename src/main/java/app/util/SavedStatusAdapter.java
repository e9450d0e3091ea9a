/*
 * Shows each saved status as a card whose picture Glide loads as a bitmap from the file path, and
 * forwards card and delete taps to the two listeners together with the row position. The list is
 * stored by reference, not copied, so whoever changes it must call the adapter's notify methods
 * for rows to match.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenor.onlinevideo.downloader.R;

import java.util.ArrayList;

/**
 * Grid adapter for saved statuses: a tap on the card opens it, the delete icon deletes it.
 */
public class SavedStatusAdapter extends RecyclerView.Adapter<SavedStatusAdapter.SavedViewHolder> {
    public final Context context;
    public final ArrayList<StatusItem> items;
    public final ItemClickListener itemClickListener;
    public final DeleteClickListener deleteClickListener;

    public SavedStatusAdapter(Context context, ArrayList<StatusItem> items, ItemClickListener itemClickListener, DeleteClickListener deleteClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public SavedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new SavedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_status, parent, false));
    }

    @Override
    public void onBindViewHolder(SavedViewHolder holder, int position) {
        Glide.with(context).asBitmap().load(items.get(position).path).into(holder.imageView);
        // The listeners get the position captured at this bind, which holds until the row is bound
        // again.
        holder.cardView.setOnClickListener(v -> itemClickListener.onItemClick(v, position));
        holder.deleteButton.setOnClickListener(v -> deleteClickListener.onDeleteClick(v, position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's size each time the RecyclerView asks.
        return items.size();
    }

    /**
     * Finds the card, its picture and the delete icon once per inflated row, so rebinding does no
     * view lookups.
     */
    public class SavedViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView imageView, deleteButton;

        public SavedViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view_main);
            imageView = view.findViewById(R.id.image_view_main);
            deleteButton = view.findViewById(R.id.image_view_delete);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface DeleteClickListener {
        void onDeleteClick(View view, int position);
    }
}
