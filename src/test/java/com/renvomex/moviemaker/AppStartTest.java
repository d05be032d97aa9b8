/*
 * Checks where the splash screen leads, depending on whether the storage permission has been
 * granted. With the permission, the splash's delayed step starts the launcher once real time has
 * passed and the main looper is idled, and the test then builds the launcher from that intent.
 * Without the permission, the splash requests it and starts no other screen.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemaker.activy_movi.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashGoesOnToTheLauncherWhenStorageMayBeUsed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Real time has to pass before the idle, so that the splash's delayed step is due when the
        // main looper runs.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LauncherActy.class.getName(), next.getComponent().getClassName());
        // Building the launcher from the captured intent checks that the launcher sets up without
        // throwing.
        Robolectric.buildActivity(LauncherActy.class, next).setup();
    }

    @Test
    public void splashAsksForStorageAndStaysWithoutIt() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request appears as a started activity with the platform's
        // request-permissions action. Once that entry is taken, the next call must return null,
        // which shows the splash started nothing else.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash.get()).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
