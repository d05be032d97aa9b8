/*
 * Runnable that marks the song editor as ready and brings its editor button back to full opacity.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class EnableButtonTask implements Runnable {
    public final SongEditActy activity;

    public EnableButtonTask(SongEditActy songEditActy) {
        activity = songEditActy;
    }

    public void run() {
        activity.editorReady = true;
        activity.editorButton.setAlpha(1.0f);
    }
}
