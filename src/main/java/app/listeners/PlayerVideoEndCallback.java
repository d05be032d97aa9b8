/*
 * Video lifecycle callback for the player screen's ads. Its end-of-video hook does nothing, and
 * the activity argument is ignored.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

public class PlayerVideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    public PlayerVideoEndCallback(VideoPlayActy videoPlayActy) {
    }

    @Override
    public void onVideoEnd() {
    }
}
