/*
 * Ties a DrawerLayout's start drawer to a toolbar: clicking the navigation button closes the
 * drawer when it is visible and opens it otherwise. As a DrawerListener, it maps the slide offset
 * onto a DrawerArrowDrawable's progress and, on open or close, swaps the button's content
 * description through the activity's drawer-toggle delegate. The constructor does not register it
 * as the layout's listener, so the caller must do that for the icon to follow the drawer.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Opens and closes the drawer from the toolbar's navigation button and moves the arrow icon with
 * the drawer.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {
    public final ActionBarDrawerToggle.Delegate delegate;
    public final DrawerLayout drawerLayout;
    public final DrawerArrowDrawable slider;
    /**
     * String resources announced for the button: the open one while the drawer is closed, the
     * close one while it is open.
     */
    public final int openDrawerContentDescRes, closeDrawerContentDescRes;
    public boolean drawerIndicatorEnabled = true;
    public boolean warnedForDisplayHomeAsUp;

    public DrawerToggle(AppCompatActivity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.delegate = activity.getDrawerToggleDelegate();
        this.drawerLayout = drawerLayout;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        // Themed with the delegate's action-bar context, so the icon matches the toolbar.
        this.slider = new DrawerArrowDrawable(delegate.getActionBarThemedContext());
        toolbar.setNavigationOnClickListener(v -> {
            // isDrawerVisible is true even partway through a slide, so a click during a partial
            // open closes the drawer.
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /** 0 shows the hamburger, 1 the arrow. */
    public void setPosition(float position) {
        slider.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Clamps the offset to 0..1 before it drives the icon; for example, 0.4 draws the icon 40%
        // of the way from hamburger to arrow.
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        // Once the drawer is open, the button's action is closing, so it announces the close
        // description.
        delegate.setActionBarDescription(closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        delegate.setActionBarDescription(openDrawerContentDescRes);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
