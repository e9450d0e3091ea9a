/*
 * Main status browser: one of three ViewPagers is shown, chosen by the "currentStatus" preference
 * ("Statues", "GbStatues" or "BusinessStatues"), and the single TabLayout is rebuilt over it.
 * selectStatusSource checks that the source's folder exists, ticks the matching drawer item,
 * starts that source's scan task and installs three static refresh handlers in StatusUtils that
 * rebuild the tabs. The toolbar's delete icon shows a confirm dialog whose answer, posted to
 * StatusUtils.deleteConfirmHandler, may start DeleteAllTask. Back presses peel off the drawer, the
 * search bar and non-first pages before BackActivity opens.
 */
package com.galtenor.onlinevideo.downloader;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import app.util.BaseActivity;
import app.util.BusinessStatusPagerAdapter;
import app.util.DrawerToggle;
import app.util.GbStatusPagerAdapter;
import app.util.GbStatusScanTask;
import util.DrawerNativeBannerAdListener;
import app.util.StatusPagerAdapter;
import app.util.StatusScanTask;
import util.WhatsAppStatusScanTask;
import app.util.StatusUtils;
import app.util.AppInitializer;
import com.galtenor.onlinevideo.downloader.activity.HowToUseActivity;

public class MainDrawerActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Only one pager is visible at a time; setupTabs picks it from the preference and gives it a
     * new adapter each time.
     */
    public ViewPager statusesPager, gbStatusesPager, businessStatusesPager;
    public NativeAdLayout facebookBannerAdLayout;
    public TextView facebookBannerText;
    public FrameLayout googleAdContainer;

    /**
     * Static, so it holds the view from the most recently created instance of this activity.
     */
    public static EditText searchEditText;

    public static Handler uiHandler = new Handler();
    public static ImageView deleteAllIcon, searchIcon;
    public DrawerLayout drawerLayout;
    public static View shadowView;
    public TabLayout tabLayout;

    /**
     * Replaced on each tap of the delete icon; the confirm handler dismisses whatever dialog this
     * field holds when the message arrives.
     */
    public Dialog deleteDialog;
    public NavigationView navigationView;
    public RelativeLayout searchLayout;

    /**
     * Entry point used by the three refresh handlers installed in selectStatusSource.
     */
    public static void refreshTabs(MainDrawerActivity mainDrawerActivity) {
        mainDrawerActivity.setupTabs();
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer: open drawer, then visible search bar, then any pager not on
        // page 0 (WhatsApp, Business, GB in that order). Only when all of these are settled does
        // it open BackActivity.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (searchLayout.getVisibility() == View.VISIBLE) {
            // The text is cleared before hiding, so the bar starts empty the next time it opens.
            searchEditText.setText("");
            searchLayout.setVisibility(View.GONE);
        } else {
            if (statusesPager.getCurrentItem() != 0) {
                statusesPager.setCurrentItem(0);
                return;
            }

            if (businessStatusesPager.getCurrentItem() != 0) {
                businessStatusesPager.setCurrentItem(0);
                return;
            }

            if (gbStatusesPager.getCurrentItem() != 0) {
                gbStatusesPager.setCurrentItem(0);
                return;
            }

                // This activity is not finished here; BackActivity's own buttons decide between
                // returning and exiting.
                startActivity(new Intent(this, BackActivity.class));

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(" ");
        AppInitializer.initialize();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        DrawerToggle toggle = new DrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Sync the toggle's indicator with the current drawer state
        if (toggle.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        // Picks the "close" description when the drawer is open and "open" otherwise, then sets
        // the toggle's slider as the up indicator with that description.
        if (toggle.drawerIndicatorEnabled) {
            DrawerArrowDrawable slider = toggle.slider;
            int contentDescription = toggle.drawerLayout.isDrawerOpen(GravityCompat.START) ? toggle.closeDrawerContentDescRes : toggle.openDrawerContentDescRes;
            // Only sets the one-time flag when navigation is not visible; nothing else is done on
            // that path.
            if (!toggle.warnedForDisplayHomeAsUp && !toggle.delegate.isNavigationVisible()) {
                toggle.warnedForDisplayHomeAsUp = true;
            }
            toggle.delegate.setActionBarUpIndicator(slider, contentDescription);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Set after the toggle's slider, so at this point the home button shows ic_drawer in place
        // of the slider.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);


        deleteAllIcon = toolbar.findViewById(R.id.image_view_delete_all);
        searchIcon = toolbar.findViewById(R.id.image_view_search);
        searchLayout = toolbar.findViewById(R.id.relative_layout_search_video);
        searchEditText = toolbar.findViewById(R.id.edit_text_search_video);
        shadowView = findViewById(R.id.shadow_view);

        statusesPager = findViewById(R.id.statuses_view_pager);
        gbStatusesPager = findViewById(R.id.gb_statuses_view_pager);
        businessStatusesPager = findViewById(R.id.business_statuses_view_pager);
        tabLayout = findViewById(R.id.mainTabLayout);

        StatusUtils.refreshSavedStatuses();
        // setupTabs reads the preference as stored. selectStatusSource may then reset a missing GB
        // or Business source to "Statues"; the WhatsApp tabs are then set up and scanned.
        String storedSource = PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues");
        setupTabs();
        selectStatusSource();
        // A repeat is needed because selectStatusSource returns before installing the refresh
        // handlers when it resets a missing source. The second call takes the "Statues" branch and
        // installs them. When the source is unchanged, each scan starts only once.
        if (!storedSource.equals(PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues"))) {
            setupTabs();
            selectStatusSource();
        }

        facebookBannerText = this.findViewById(R.id.text_view_facebook_native_banner);
        facebookBannerAdLayout = this.findViewById(R.id.native_banner_ad_layout_facebook);
        googleAdContainer = findViewById(R.id.frame_layout_google);

        // The placeholder text shows while the Facebook native banner loads; the Google container
        // stays hidden on both paths.
        if (StatusUtils.shouldShowAds(this)) {
            googleAdContainer.setVisibility(View.GONE);
            facebookBannerAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, StatusUtils.facebookNativeBannerId);
            // The listener gets both this activity and the ad it was registered on.
            DrawerNativeBannerAdListener nativeBannerAdListener = new DrawerNativeBannerAdListener(this, nativeBannerAd);
            nativeBannerAd.setAdListener(nativeBannerAdListener);
            nativeBannerAd.loadAd();
        } else {
            googleAdContainer.setVisibility(View.GONE);
            facebookBannerAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.GONE);
        }
        deleteAllIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                deleteDialog = StatusUtils.createConfirmDialog(MainDrawerActivity.this, "Are you sure you want to delete all file?");
                 // The handler is static in StatusUtils and is replaced on every tap. A message
                 // with what 1 dismisses the dialog and starts DeleteAllTask, what 2 only
                 // dismisses it, and any other value does nothing.
                 StatusUtils.deleteConfirmHandler = new Handler(new Handler.Callback() {
                     public boolean handleMessage(Message message) {
                         int i = message.what;
                         if (i == 1) {
                             // Returning false below lets Handler's own handleMessage run, which
                             // does nothing for a Handler built from a callback.
                             message.what = 0;
                             if (deleteDialog.isShowing()) {
                                 deleteDialog.dismiss();
                             }
                             // DeleteAllTask's onPreExecute shows the shared progress dialog
                             // before any file is touched.
                             new DeleteAllTask().execute(new String[0]);
                         } else if (i == 2) {
                             message.what = 0;
                             if (deleteDialog.isShowing()) {
                                 deleteDialog.dismiss();
                             }
                         }
                         return false;
                     }
                 });
                // A finishing activity cannot host the dialog. BadTokenException covers a window
                // token that is already gone; in that case the dialog just does not appear.
                if (!MainDrawerActivity.this.isFinishing()) {
                    try {
                        deleteDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.toString();
                    }
                }
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tap flips the search bar between shown and gone.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Items 0, 1 and 2 pick the source as the "currentStatus" preference; the last opens the
     * how-to screen.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_how_to_use) {
            startActivity(new Intent(this, HowToUseActivity.class));
        } else {
            // Any item other than the GB and Business ids maps to "Statues".
            String source = item.getItemId() == R.id.nav_gb_whatsapp ? "GbStatues" : item.getItemId() == R.id.nav_business ? "BusinessStatues" : "Statues";
            // commit writes synchronously, so selectStatusSource reads the new value on the next
            // line.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("currentStatus", source).commit();
            selectStatusSource();
            // A missing folder puts the source back to WhatsApp, which is then scanned.
            if (!source.equals(PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues"))) {
                selectStatusSource();
            }
            // Runs last so the tabs match the final source, including one reset to "Statues".
            setupTabs();
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusUtils.refreshAds();
    }

    /**
     * matches is used with literal names that hold no regex symbols, so it acts as whole-string
     * equality. Only the WhatsApp branch creates a missing folder with mkdirs and still scans. The
     * GB and Business branches reset the preference and return early, before any handler is
     * installed. A value that matches no branch only installs the handlers.
     */
    public final void selectStatusSource() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues").matches("Statues")) {
            File wpDir = new File(StatusUtils.whatsAppDir);
            if (!wpDir.exists()) {
                wpDir.mkdirs();
                Toast.makeText(this, "WhatsApp Not Detected, Please Install It First.", Toast.LENGTH_SHORT).show();
            }
            try {
                // Drawer item index 0, 1 and 2 is ticked for WhatsApp, GB and Business in turn. If
                // the lookup fails it is logged and the scan still starts.
                navigationView.getMenu().getItem(0).setChecked(true);
                navigationView.getMenu().getItem(1).setChecked(false);
                navigationView.getMenu().getItem(2).setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new WhatsAppStatusScanTask(wpDir).execute(new String[0]);
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues").matches("GbStatues")) {
            File gbDir = new File(StatusUtils.gbWhatsAppDir);
            if (!gbDir.exists()) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("currentStatus", "Statues").commit();
                Toast.makeText(this, "Gb WhatsApp Not Detected, Please Install It First.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                navigationView.getMenu().getItem(1).setChecked(true);
                navigationView.getMenu().getItem(0).setChecked(false);
                navigationView.getMenu().getItem(2).setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new GbStatusScanTask(gbDir).execute(new String[0]);
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues").matches("BusinessStatues")) {
            File businessDir = new File(StatusUtils.businessDir);
            if (!businessDir.exists()) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("currentStatus", "Statues").commit();
                Toast.makeText(this, "WhatsApp Business Not Detected, Please Install It First.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                navigationView.getMenu().getItem(2).setChecked(true);
                navigationView.getMenu().getItem(0).setChecked(false);
                navigationView.getMenu().getItem(1).setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new StatusScanTask(businessDir).execute(new String[0]);
        }
        try {
            // All three handlers behave the same: a what 1 message rebuilds the tabs through
            // refreshTabs. They are reinstalled on every call, so they point at the latest
            // instance of this activity.
            StatusUtils.wpRefreshHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message message) {
                    if (message.what == 1) {
                        message.what = 0;
                        refreshTabs(MainDrawerActivity.this);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            StatusUtils.gbRefreshHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message message) {
                    if (message.what == 1) {
                        message.what = 0;
                        refreshTabs(MainDrawerActivity.this);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            StatusUtils.businessRefreshHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message message) {
                    if (message.what == 1) {
                        message.what = 0;
                        refreshTabs(MainDrawerActivity.this);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown preference value matches no branch and leaves the pagers and tabs as they were.
     */
    public final void setupTabs() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues").equals("Statues")) {
            gbStatusesPager.setVisibility(View.GONE);
            businessStatusesPager.setVisibility(View.GONE);
            statusesPager.setVisibility(View.VISIBLE);
            StatusPagerAdapter statusPagerAdapter = new StatusPagerAdapter(this, getSupportFragmentManager());
            statusesPager.setAdapter(statusPagerAdapter);
            tabLayout.setupWithViewPager(statusesPager);
            try {
                // After setupWithViewPager, getTabCount equals the adapter's page count. If titles
                // or icons is shorter, the exception is caught and the remaining tabs keep their
                // default views.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    View inflate = LayoutInflater.from(statusPagerAdapter.context).inflate(R.layout.custom_tab, null);
                    ((TextView) inflate.findViewById(R.id.text_view_tab_title)).setText(statusPagerAdapter.titles[i]);
                    ((ImageView) inflate.findViewById(R.id.image_view_tab_icon)).setImageResource(statusPagerAdapter.icons[i]);
                    tabAt.setCustomView(inflate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues").equals("GbStatues")) {
            // Same steps as the WhatsApp branch, using the GB pager and adapter.
            statusesPager.setVisibility(View.GONE);
            businessStatusesPager.setVisibility(View.GONE);
            gbStatusesPager.setVisibility(View.VISIBLE);
            GbStatusPagerAdapter gbStatusPagerAdapter = new GbStatusPagerAdapter(this, getSupportFragmentManager());
            gbStatusesPager.setAdapter(gbStatusPagerAdapter);
            tabLayout.setupWithViewPager(gbStatusesPager);
            try {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    View inflate = LayoutInflater.from(gbStatusPagerAdapter.context).inflate(R.layout.custom_tab, null);
                    ((TextView) inflate.findViewById(R.id.text_view_tab_title)).setText(gbStatusPagerAdapter.titles[i]);
                    ((ImageView) inflate.findViewById(R.id.image_view_tab_icon)).setImageResource(gbStatusPagerAdapter.icons[i]);
                    tabAt.setCustomView(inflate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getString("currentStatus", "Statues").equals("BusinessStatues")) {
            // Same steps again, using the Business pager and adapter.
            statusesPager.setVisibility(View.GONE);
            gbStatusesPager.setVisibility(View.GONE);
            businessStatusesPager.setVisibility(View.VISIBLE);
            BusinessStatusPagerAdapter businessStatusPagerAdapter = new BusinessStatusPagerAdapter(this, getSupportFragmentManager());
            businessStatusesPager.setAdapter(businessStatusPagerAdapter);
            tabLayout.setupWithViewPager(businessStatusesPager);
            try {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    View inflate = LayoutInflater.from(businessStatusPagerAdapter.context).inflate(R.layout.custom_tab, null);
                    ((TextView) inflate.findViewById(R.id.text_view_tab_title)).setText(businessStatusPagerAdapter.titles[i]);
                    ((ImageView) inflate.findViewById(R.id.image_view_tab_icon)).setImageResource(businessStatusPagerAdapter.icons[i]);
                    tabAt.setCustomView(inflate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every saved item from disk, clears the saved list and posts what = 1 to
     * StatusUtils.refreshHandler, when the current source is a known one. The source is read
     * again when the task runs, not when it was confirmed.
     */
    public class DeleteAllTask extends AsyncTask<String, String, String> {

        /**
         * Each known source runs the same deletion; the source only decides whether anything
         * happens. Example: the saved list holds two paths and one no longer exists. Only the
         * existing one is deleted, then the list is emptied and refreshHandler gets what 1.
         */
        @Override
        public String doInBackground(String... strings) {
            int i;
            if (PreferenceManager.getDefaultSharedPreferences(MainDrawerActivity.this).getString("currentStatus", "Statues").matches("Statues")) {
                // The size is read again on each pass from the shared static list.
                for (i = 0; i < StatusUtils.savedStatusList.size(); i++) {
                    File file = new File((StatusUtils.savedStatusList.get(i)).path);
                    if (file.exists()) {
                        MainDrawerActivity.this.deleteRecursively(file);
                    }
                }
                StatusUtils.savedStatusList.clear();
                Message message = new Message();
                message.what = 1;
                // sendMessage may be called from this worker thread; the message is handled on
                // refreshHandler's looper thread.
                StatusUtils.refreshHandler.sendMessage(message);
            } else if (PreferenceManager.getDefaultSharedPreferences(MainDrawerActivity.this).getString("currentStatus", "Statues").matches("GbStatues")) {
                for (i = 0; i < StatusUtils.savedStatusList.size(); i++) {
                    File file = new File((StatusUtils.savedStatusList.get(i)).path);
                    if (file.exists()) {
                        MainDrawerActivity.this.deleteRecursively(file);
                    }
                }
                StatusUtils.savedStatusList.clear();
                Message message = new Message();
                message.what = 1;
                StatusUtils.refreshHandler.sendMessage(message);
            } else if (PreferenceManager.getDefaultSharedPreferences(MainDrawerActivity.this).getString("currentStatus", "Statues").matches("BusinessStatues")) {
                for (i = 0; i < StatusUtils.savedStatusList.size(); i++) {
                    File file = new File((StatusUtils.savedStatusList.get(i)).path);
                    if (file.exists()) {
                        MainDrawerActivity.this.deleteRecursively(file);
                    }
                }
                StatusUtils.savedStatusList.clear();
                Message message = new Message();
                message.what = 1;
                StatusUtils.refreshHandler.sendMessage(message);
            }
            return null;
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Runs on the UI thread; the null check covers a progress dialog that was never
            // created.
            if (StatusUtils.progressDialog != null && StatusUtils.progressDialog.isShowing()) {
                StatusUtils.progressDialog.dismiss();
            }
            try {
                // The toast shows whatever the individual delete calls returned.
                Toast.makeText(MainDrawerActivity.this, "All File Deleted", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress dialog is up while
            // files are removed.
            StatusUtils.showProgressDialog(MainDrawerActivity.this);
        }
    }

    /**
     * Depth-first: a directory's children are deleted before the directory itself, since
     * File.delete removes only empty directories. Example: dir holding a.mp4 and sub/b.jpg loses
     * its children in listing order, with b.jpg before sub, and dir last. A plain file skips the
     * loop and is deleted directly.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
