/*
 * Ad listener that receives the launcher activity without storing it, and overrides only the
 * load-failure callback.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.activy_movi.LauncherActy;

public class AdmobLoadFailListener extends AdListener {

    public AdmobLoadFailListener(LauncherActy launcherActy) {

    }

    /**
     * Nothing reacts to the failure.
     */
    public void onAdFailedToLoad(int i) {
    }
}
