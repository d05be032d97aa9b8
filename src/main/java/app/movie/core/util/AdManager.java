package app.movie.core.util;

import android.app.Activity;

import app.listeners.AdInitializer;

/**
 * Decides whether an interstitial ad takes the user's tap: only when one has loaded.
 */
public class AdManager {
    public final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public boolean shouldShow() {
        return AdInitializer.interstitialAd != null && AdInitializer.interstitialAd.isLoaded();
    }

    public void show() {
        AdInitializer.interstitialAd.show();
    }
}
