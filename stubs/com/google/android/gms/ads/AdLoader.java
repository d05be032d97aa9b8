/* Stand-in for the Google Mobile Ads SDK's native AdLoader (see StandIn). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    final List<AdListener> listeners;

    AdLoader(Builder builder) {
        this.loadedListener = builder.loadedListener;
        this.listeners = builder.listeners;
    }

    public void loadAd(AdRequest request) {
        StandIn.post(() -> {
            if (StandIn.fill && loadedListener != null) {
                loadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                for (AdListener listener : listeners) listener.onAdLoaded();
            } else {
                for (AdListener listener : listeners) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        final List<AdListener> listeners = new ArrayList<>();

        /**
         * Context and ad unit ID are dropped here; the SDK uses them for loading.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            listeners.add(listener);
            return this;
        }

        /**
         * Options are ignored here; the SDK applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
