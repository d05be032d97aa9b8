package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.renvomex.moviemaker.activy_movi.VideoAlbumAcy;

/**
 * Video lifecycle callback whose end event does nothing.
 */
public class VideoEndCallback2 extends VideoController.VideoLifecycleCallbacks {
    public VideoEndCallback2(VideoAlbumAcy videoAlbumAcy) {
    }

    @Override
    public void onVideoEnd() {
    }
}
