/*
 * Reuses StatusPagerAdapter unchanged, passing the context and fragment manager straight to the
 * parent constructor.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * The WhatsApp Business source's tabs.
 */
public class BusinessStatusPagerAdapter extends StatusPagerAdapter {
    public BusinessStatusPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }
}
