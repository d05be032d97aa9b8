/*
 * Tests the launcher's share, rate and exit actions and its native ad slot. The ad test turns on
 * StandIn.fill and initialises AdInitializer. Both are static, so tearDown clears them to keep a
 * filled ad from reaching other tests.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.StandIn;
import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemakerwithsong.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherActionsTest {
    @After
    public void tearDown() {
        StandIn.fill = false;
        app.listeners.AdInitializer.interstitialAd = null;
    }

    @Test
    public void shareSendsTheStoreLinkAndRateWithoutAMarketSaysSo() {
        LauncherActy launcher = Robolectric.buildActivity(LauncherActy.class).setup().get();
        launcher.findViewById(R.id.share_app).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does. The link is
        // built from the app's own package name.
        Intent share = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=" + launcher.getPackageName()));
        // With checkActivities(true), starting an activity that nothing resolves throws, as on a
        // device without a market app. The rate action then shows its toast.
        shadowOf(launcher.getApplication()).checkActivities(true);
        launcher.findViewById(R.id.rate_app).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        // Back asks for confirmation first. Clicking the dialog's positive button and idling the
        // looper finishes the launcher.
        launcher.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aDeliveredAdFillsTheLaunchersSlot() {
        StandIn.fill = true;
        app.listeners.AdInitializer.initialize(org.robolectric.RuntimeEnvironment.getApplication());
        LauncherActy launcher = Robolectric.buildActivity(LauncherActy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout slot = launcher.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Test ad", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        // With shouldShow true, the Create Video tap is expected to start no activity right away.
        assertEquals(true, launcher.adManager.shouldShow());
        launcher.findViewById(R.id.rlCreateVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }
}
