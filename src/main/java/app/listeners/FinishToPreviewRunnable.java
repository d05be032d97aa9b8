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
        // The player is stopped before finishing. Result -1 is RESULT_OK, returned with a
        // PreviewActy intent.
        owner.activity.stopPlayer();
        Activity activity = owner.activity;
        activity.setResult(-1, new Intent(activity, PreviewActy.class));
        owner.activity.finish();
    }
}
