/*
 * A StatusPagerAdapter subclass that adds nothing; it passes its context and fragment manager
 * straight to the superclass.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * The GB WhatsApp source's tabs.
 */
public class GbStatusPagerAdapter extends StatusPagerAdapter {
    public GbStatusPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }
}
