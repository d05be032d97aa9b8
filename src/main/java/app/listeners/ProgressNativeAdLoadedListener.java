/*
 * Native ad callback for the progress screen that shows a loaded ad. It clears the placeholder's
 * background and makes the ad frame visible. It then inflates a fresh ad view, fills it through
 * ProgressActty.showNativeAd and places it in the frame.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renvomex.moviemaker.activy_movi.ProgressActty;
import com.renvomex.moviemakerwithsong.R;

public class ProgressNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {


    public final ProgressActty activity;

    public ProgressNativeAdLoadedListener(ProgressActty progressActty) {
        this.activity = progressActty;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        this.activity.findViewById(R.id.hybridads).setBackgroundColor(0);
        FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.fl_adplaceholder);
        frameLayout.setVisibility(View.VISIBLE);
        // Inflated without a parent, so the view is attached only by the addView below.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ad_native_admob, null);
        ProgressActty.showNativeAd(this.activity, unifiedNativeAd, unifiedNativeAdView);
        // Any earlier ad view is removed first, so each new load replaces the shown ad instead of
        // stacking another one.
        frameLayout.removeAllViews();
        frameLayout.addView(unifiedNativeAdView);
    }
}
