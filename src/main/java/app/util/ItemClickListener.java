/*
 * Binds a fixed adapter position to a click and forwards the view and that position to the
 * adapter's item click listener.
 */
package app.util;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final StatusVideoAdapter adapter;
    public final int position;

    public ItemClickListener(StatusVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, position);
    }
}
