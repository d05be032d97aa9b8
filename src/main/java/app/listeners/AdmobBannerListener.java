package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.activy_movi.LauncherActy;

/**
 * Ignores clicks. On load failure it builds a message with the code and discards it.
 */
public class AdmobBannerListener extends AdListener {
    public AdmobBannerListener(LauncherActy launcherActy) {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("ADMOB - native ads failed to load = ");
        sb.append(i);
        sb.toString();
    }
}
