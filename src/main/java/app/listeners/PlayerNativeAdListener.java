/*
 * Shows an AdMob unified native ad in the player once it has loaded. It clears the hybridads
 * background, makes fl_adplaceholder visible, and inflates ad_native_admob. The activity then
 * binds the ad's assets into that view, which becomes the placeholder's only child.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;
import com.renvomex.moviemakerwithsong.R;

public class PlayerNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoPlayActy activity;

    public PlayerNativeAdListener(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        this.activity.findViewById(R.id.hybridads).setBackgroundColor(0);
        FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.fl_adplaceholder);
        frameLayout.setVisibility(View.VISIBLE);
        // The view is inflated with a null parent, so the layout root's own layout params are
        // dropped and the frame's defaults apply when the view is added.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ad_native_admob, null);
        this.activity.bindNativeAdView(unifiedNativeAd, unifiedNativeAdView);
        // Any earlier ad view is removed first, so a repeated load replaces the old ad instead of
        // stacking a second one.
        frameLayout.removeAllViews();
        frameLayout.addView(unifiedNativeAdView);
    }
}
