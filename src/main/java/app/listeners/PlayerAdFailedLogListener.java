/*
 * Ad listener for the video player screen. It reacts only to a failed load, handing a label and
 * the error code to AnimationUtils.concat; the activity argument is unused.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

import app.common.ui.helpers.AnimationUtils;

public class PlayerAdFailedLogListener extends AdListener {
    public PlayerAdFailedLogListener(VideoPlayActy videoPlayActy) {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        AnimationUtils.concat("ADMOB -unified- native ads failed to load = ", i);
    }
}
