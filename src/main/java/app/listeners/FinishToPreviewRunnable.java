/*
 * Closes the music-selection activity owned by a PredefineMusicActi.MusicSaveTask, stopping its
 * player and returning RESULT_OK to the caller. As a Runnable, it can be posted to run on the UI
 * thread.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;
import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class FinishToPreviewRunnable implements Runnable {
    public final PredefineMusicActi.MusicSaveTask owner;

    public FinishToPreviewRunnable(PredefineMusicActi.MusicSaveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The player is stopped before finishing. RESULT_OK is returned with a
        // PreviewActy intent.
        owner.activity.stopPlayer();
        Activity activity = owner.activity;
        activity.setResult(Activity.RESULT_OK, new Intent(activity, PreviewActy.class));
        owner.activity.finish();
    }
}
