package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

/**
 * Video lifecycle callback whose end event does nothing.
 */
public class VideoEndCallbackTwo extends VideoController.VideoLifecycleCallbacks {
    public VideoEndCallbackTwo(VideoPlayActy videoPlayActy) {
    }

    @Override
    public void onVideoEnd() {
    }
}
