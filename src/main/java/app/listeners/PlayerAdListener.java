/*
 * Listens to ad events for the video player screen, but neither a failed load nor a click changes
 * the screen, and the constructor keeps nothing of the activity.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

import app.common.ui.helpers.AnimationUtils;

public class PlayerAdListener extends AdListener {

    public PlayerAdListener(VideoPlayActy videoPlayActy) {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        AnimationUtils.concat("ADMOB - native ads failed to load = ", i);
    }

    @Override
    public void onAdClicked() {
    }
}
