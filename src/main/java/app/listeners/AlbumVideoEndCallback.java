/*
 * Video lifecycle callback for the album screen's ads. Its end-of-video hook does nothing, and the
 * activity argument is ignored.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.renvomex.moviemaker.activy_movi.VideoAlbumAcy;

public class AlbumVideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    public AlbumVideoEndCallback(VideoAlbumAcy videoAlbumAcy) {
    }

    @Override
    public void onVideoEnd() {
    }
}
