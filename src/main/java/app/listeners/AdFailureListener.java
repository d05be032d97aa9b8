/*
 * Ad listener whose only action passes a native ad's load failure code, with a label, to
 * AnimationUtils.concat; the ProgressActty argument is not stored.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.activy_movi.ProgressActty;

import app.common.ui.helpers.AnimationUtils;

public class AdFailureListener extends AdListener {
    public AdFailureListener(ProgressActty progressActty) {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        AnimationUtils.concat("ADMOB -unified- native ads failed to load = ", i);
    }
}
