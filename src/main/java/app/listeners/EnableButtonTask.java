package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class EnableButtonTask implements Runnable {
    public final SongEditActy activity;

    public EnableButtonTask(SongEditActy clipboardActivity) {
        activity = clipboardActivity;
    }

    /**
     * Marks the editor ready and returns the editor button to full opacity.
     */
    public void run() {
        SongEditActy clipboardActivity = activity;
        clipboardActivity.editorReady = true;
        clipboardActivity.editorButton.setAlpha(1.0f);
    }
}
