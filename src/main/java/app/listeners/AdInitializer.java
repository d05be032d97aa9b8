package app.listeners;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renvomex.moviemakerwithsong.R;

/**
 * Keeps one interstitial ad loading; AdManager shows it when it has loaded.
 */
public class AdInitializer {
    public static InterstitialAd interstitialAd;

    public static void initialize(Context context) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(context.getString(R.string.ad_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                initialize();
            }
        });
        initialize();
    }

    /** Loads the next interstitial unless one is loaded. */
    public static void initialize() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
