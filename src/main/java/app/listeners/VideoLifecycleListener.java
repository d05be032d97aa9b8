/*
 * Ad video callbacks for the progress screen: the constructor keeps nothing, and the end of a
 * video does nothing.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.renvomex.moviemaker.activy_movi.ProgressActty;

public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    public VideoLifecycleListener(ProgressActty progressActty) {
    }

    @Override
    public void onVideoEnd() {
    }
}
