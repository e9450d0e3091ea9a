package app.util;

import android.content.Context;

/**
 * The drawer toggle's hamburger-to-arrow icon.
 */
public class DrawerArrowDrawable extends androidx.appcompat.graphics.drawable.DrawerArrowDrawable {
    public DrawerArrowDrawable(Context context) {
        super(context);
    }
}
