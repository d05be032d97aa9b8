/*
 * Play button handler that sets up the preview player and then starts a new preview thread; each
 * click starts another thread.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;

public class PredefinePlayClick implements View.OnClickListener {
    public final PredefineMusicActi activity;

    public PredefinePlayClick(PredefineMusicActi predefineMusicActi) {
        activity = predefineMusicActi;
    }

    public void onClick(View v) {
        activity.setupPlayer(activity.previewPlayer);
        activity.new PreviewThread().start();
    }
}
