/*
 * Ad listener for the launcher screen; its click and load-failure callbacks are empty, so neither
 * event changes the screen.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.activy_movi.LauncherActy;

/**
 * Ignores clicks and load failures.
 */
public class AdmobBannerListener extends AdListener {
    public AdmobBannerListener(LauncherActy launcherActy) {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int i) {
    }
}
