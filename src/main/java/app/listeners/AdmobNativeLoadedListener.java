/*
 * Shows a newly loaded native ad on the launcher screen. It clears the hybrid ad area's
 * background, reveals the placeholder frame, inflates the native ad layout and has the activity
 * bind the ad into it.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemakerwithsong.R;

public class AdmobNativeLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final LauncherActy activity;

    public AdmobNativeLoadedListener(LauncherActy launcherActy) {
        this.activity = launcherActy;
    }

    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.findViewById(R.id.hybridads).setBackgroundColor(0);
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
        frameLayout.setVisibility(View.VISIBLE);
        // The layout is inflated with a null parent, so it has no layout params until addView
        // attaches it to the frame.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_native_admob, null);
        LauncherActy.bindAdViewStatic(activity, unifiedNativeAd, adView);
        // Old children are removed first, so each later ad replaces the one before it and does not
        // stack beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
