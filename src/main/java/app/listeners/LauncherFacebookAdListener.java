/*
 * Native ad listener for the launcher screen. It renders a loaded ad into the native ad container.
 * On an error, or when the loaded ad is not the one the activity holds, it sizes the hybrid ad
 * area and loads the fallback ad.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemakerwithsong.R;

public class LauncherFacebookAdListener implements NativeAdListener {
    public final LauncherActy activity;

    public LauncherFacebookAdListener(LauncherActy launcherActy) {
        this.activity = launcherActy;
    }

    public void onAdLoaded(Ad ad) {
        // The fallback also runs when the loaded ad differs from the activity's stored ad;
        // rendering below still uses the stored ad, not the argument.
        if (LauncherActy.getFacebookAd(activity) == null || LauncherActy.getFacebookAd(activity) != ad) {
            LauncherActy.sizeHybridAdStatic(activity);
            LauncherActy.loadAdMobAdStatic(activity);
        }
        // The ad container fills the parent's width and has a fixed height of 400 pixels.
        View adView = NativeAdView.render(activity, LauncherActy.getFacebookAd(activity));
        ((LinearLayout) activity.findViewById(R.id.native_ad_container)).addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
    }

    /**
     * An error takes the same fallback path but renders nothing.
     */
    public void onError(Ad ad, AdError adError) {
        LauncherActy.sizeHybridAdStatic(activity);
        LauncherActy.loadAdMobAdStatic(activity);
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }
}
