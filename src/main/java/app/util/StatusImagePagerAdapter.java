/*
 * Builds each page as a new ImageView, loads that item's file into it with Glide and adds it to
 * the container. destroyItem removes the same view, and isViewFromObject matches by identity
 * because instantiateItem returns the view itself as the page key.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-screen page per image status; page n shows items.get(n).
 */
public class StatusImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<StatusItem> items;

    public StatusImagePagerAdapter(Context context, ArrayList<StatusItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size each time the pager asks.
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(items.get(position).path).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
