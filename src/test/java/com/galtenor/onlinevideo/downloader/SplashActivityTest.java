/*
 * Robolectric tests of the splash screen: the terms checkbox and permission panel, the Dexter
 * permission request, the remote-config fetch and the timed hand-off to MainDrawerActivity. Before
 * each test a local AccountServer is started from a JSON file, and its address is put into the
 * static SplashActivity.baseUrl before any activity is built; the server is stopped after each
 * test. Some checks wait in real time with short sleeps, because the fetches do not run on the
 * main looper alone.
 */
package com.galtenor.onlinevideo.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;


import com.google.firebase.remoteconfig.RemoteConfigService;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import console.api.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        // baseUrl is static, so it must be set here, before the activity is built, for the splash
        // to call this server.
        server = new AccountServer(new File("stubs/console/api/accounts.json"));
        SplashActivity.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (without moving its clock) until the splash has opened another screen. */
    static Intent awaitNextScreen(SplashActivity splash) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void permissionPanelTermsDexterAndTimeout() throws Exception {
        // The value is put into the config service before launch, so the fetch chain has "123_456"
        // to activate.
        RemoteConfigService.parameters.put("fb_native", "123_456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permission has been granted, so the panel is shown and the progress bar stays hidden.
        assertEquals(View.VISIBLE, splash.lay_permission.getVisibility());
        assertEquals(View.INVISIBLE, splash.pb_syncingData.getVisibility());

        // The remote-config chain fetches and activates the service's values; with the panel up the splash stays.
        for (int i = 0; i < 200 && !splash.remoteConfig.getString("fb_native").equals("123_456"); i++) {
            // Sleeping gives the fetch real time, and idling then delivers its callbacks on the
            // main looper. The loop stops at 200 rounds or once the value arrives.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("123_456", splash.remoteConfig.getString("fb_native"));
        // While the panel is up, nothing is started, even after the config has arrived.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // With the terms unticked, Start only toasts and leaves the panel up.
        splash.checkbox.setChecked(false);
        splash.btn_start.performClick();
        assertEquals("Please Accept Terms And Conditions", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.lay_permission.getVisibility());

        // Ticked, Start asks Dexter, whose activity requests both permissions; the user allows them.
        splash.checkbox.setChecked(true);
        splash.btn_start.performClick();
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        // Dexter's own activity is built from the captured intent, so its permission request can
        // be answered within the test.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, asked.requestedPermissions);
        shadowOf(app).grantPermissions(storage);
        // Both results are 0, which is PackageManager.PERMISSION_GRANTED. Delivering them runs
        // Dexter's callback into the splash, which hides the panel and shows the progress bar.
        dexter.onRequestPermissionsResult(asked.requestCode, storage, new int[]{0, 0});
        // Clearing Dexter's start leaves the queue so that the next read sees only the splash's
        // own hand-off.
        shadowOf(splash).clearNextStartedActivities();
        assertEquals(View.INVISIBLE, splash.lay_permission.getVisibility());
        assertEquals(View.VISIBLE, splash.pb_syncingData.getVisibility());
        // At 5999 ms of looper time after the grant nothing has started; one more millisecond
        // starts MainDrawerActivity, so the delay is exactly 6000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainDrawerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oneGrantedPermissionSkipsPanelAndFailedFetchStillHandsOff() throws Exception {
        // Granting only the read permission is already enough to skip the panel.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With no active network, consoleApi stays null and the fetch fails with a toast.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.INVISIBLE, splash.lay_permission.getVisibility());
        assertEquals(View.VISIBLE, splash.pb_syncingData.getVisibility());
        assertNull(splash.consoleApi);

        // Even after the failed fetch, the splash still hands off to MainDrawerActivity.
        Intent next = awaitNextScreen(splash);
        assertEquals(MainDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Fetch Failed"));
    }
}
