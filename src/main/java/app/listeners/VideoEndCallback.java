/*
 * Video lifecycle callback for the launcher screen whose end-of-video hook is empty; the activity
 * argument is ignored.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.renvomex.moviemaker.activy_movi.LauncherActy;

public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    public VideoEndCallback(LauncherActy launcherActy) {
    }

    public void onVideoEnd() {
    }
}
