/*
 * Receives the Facebook native ad events for VideoPlayActy. On a load it renders the activity's
 * stored facebookAd into native_ad_container, filling the width at a fixed height of 400 pixels.
 * On an error it resizes the container and requests the AdMob ad instead.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;
import com.renvomex.moviemakerwithsong.R;

public class FacebookAdListener implements NativeAdListener {
    public final VideoPlayActy activity;

    public FacebookAdListener(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
    }

    public void onAdLoaded(Ad ad) {
        // When the activity holds no ad, or holds a different one, the AdMob path is also started;
        // the render below still reads activity.facebookAd rather than the ad passed in.
        if (activity.facebookAd == null || activity.facebookAd != ad) {
            activity.resizeAdContainer();
            activity.loadAdmobAd();
        }
        View adView = NativeAdView.render(activity, activity.facebookAd);
        ((LinearLayout) activity.findViewById(R.id.native_ad_container)).addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
    }

    public void onError(Ad ad, AdError adError) {
        activity.resizeAdContainer();
        activity.loadAdmobAd();
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }
}
