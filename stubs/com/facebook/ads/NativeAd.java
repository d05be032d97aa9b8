/* Stand-in for Facebook Audience Network's NativeAd (see AudienceNetworkAds). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (AudienceNetworkAds.fill) listener.onAdLoaded(this);
            else listener.onError(this, new AdError("No fill"));
        });
    }

    /**
     * Fixed text here; the real SDK returns the loaded ad's headline.
     */
    public String getAdHeadline() {
        return "Test ad";
    }
}
