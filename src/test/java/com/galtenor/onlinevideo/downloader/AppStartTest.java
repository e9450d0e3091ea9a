/*
 * Starts the app as a launcher would, with AccountServer serving a local JSON file. It polls until
 * the splash screen has started another activity and the synced list is filled. It then builds
 * that next screen, prints its visible texts and the synced titles, and checks that the screen is
 * the main drawer and that the titles match the expected three.
 */
package com.galtenor.onlinevideo.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.ServerModel;
import console.api.AccountServer;

/**
 * The start (README): launches the app through its launcher intent with the account-list
 * replacement on 127.0.0.1, runs the splash into the next screen and prints what that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherReachesMainScreenWithAccountList() throws Exception {
        AccountServer server = new AccountServer(new File("stubs/console/api/accounts.json"));
        // The splash reads its base URL from this static field, so it must be set before the
        // splash is built.
        SplashActivity.baseUrl = server.baseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity's class comes from the package's launch intent rather than being
        // named, so the test follows whatever the manifest declares.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Intent next = null;
        // Waits up to 250 rounds of 20 ms, about 5 s, until both the next intent is captured and
        // the synced list is non-empty; each round idles the main looper so posted results arrive.
        for (int i = 0; i < 250 && (next == null || SplashActivity.syncedItems.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so it is read only while none has been
            // captured yet.
            if (next == null) next = shadowOf(splash).getNextStartedActivity();
        }
        // The server is stopped before the asserts so that a failing check does not leave it
        // running.
        server.stop();
        assertNotNull("the splash handed off to no screen", next);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        List<String> more = new ArrayList<>();
        for (ServerModel.ServerEntry entry : SplashActivity.syncedItems) more.add(entry.title);
        System.out.println("Started " + splash.getClass().getSimpleName() + ", reached " + screen.getClass().getSimpleName()
                + "\n  it shows: " + texts + "\n  account list from " + server.baseUrl() + ": " + more);
        assertEquals(MainDrawerActivity.class, screen.getClass());
        assertEquals(List.of("Sunset Over The Hills", "City Lights Timelapse", "Ocean Waves"), more);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips any view that is not visible along with its whole subtree, and drops empty texts.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
