package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.activy_movi.LauncherActy;

public class AdmobLoadFailListener extends AdListener {

    public AdmobLoadFailListener(LauncherActy launcherActy) {

    }

    /**
     * The error code only goes into a local string. Nothing else reacts to the failure.
     */
    public void onAdFailedToLoad(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("ADMOB -unified- native ads failed to load = ");
        sb.append(i);
        String sb2 = sb.toString();
    }
}
