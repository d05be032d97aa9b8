package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class EnableViewTask implements Runnable {
    public final SongEditActy activity;

    public EnableViewTask(SongEditActy clipboardActivity) {
        activity = clipboardActivity;
    }

    /**
     * Marks playback ready and returns the play button to full opacity.
     */
    public void run() {
        SongEditActy clipboardActivity = activity;
        clipboardActivity.playReady = true;
        clipboardActivity.playButton.setAlpha(1.0f);
    }
}
