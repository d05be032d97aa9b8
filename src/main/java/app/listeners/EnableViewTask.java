/*
 * Runnable that sets the song editor's play-ready flag and brings its play button back to full
 * opacity.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class EnableViewTask implements Runnable {
    public final SongEditActy activity;

    public EnableViewTask(SongEditActy songEditActy) {
        activity = songEditActy;
    }

    public void run() {
        activity.playReady = true;
        activity.playButton.setAlpha(1.0f);
    }
}
