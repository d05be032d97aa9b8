/*
 * Ad listener for ProgressActty that passes a native ad's load failure code, with a label, to
 * AnimationUtils.concat and does nothing on clicks.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.activy_movi.ProgressActty;

import app.common.ui.helpers.AnimationUtils;

public class ProgressAdListener extends AdListener {
    public ProgressAdListener(ProgressActty progressActty) {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        AnimationUtils.concat("ADMOB - native ads failed to load = ", i);
    }

    @Override
    public void onAdClicked() {
    }
}
