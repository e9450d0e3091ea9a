package app.util;

import android.view.View;

/**
 * A tap on a video card: the adapter's long-click listener opens the player at this position.
 */
public class CardClickListener implements View.OnClickListener {
    public final StatusVideoAdapter adapter;
    public final int position;

    public CardClickListener(StatusVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemLongClickListener.onItemLongClick(view, position);
    }
}
