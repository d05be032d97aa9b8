/*
 * Handles the music dialog's pause button: it hides the pause view, shows the play view, then
 * posts a new Message to the static PredefineMusicActi.pauseHandler. PlayClickListener makes the
 * reverse swap, so the two views take turns.
 */
package app.adapter;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;

public class PauseClickListener implements View.OnClickListener {
    public final ImageView pauseButton;
    public final ImageView playButton;

    public PauseClickListener(MusicItemClickListener musicItemClickListener, ImageView pauseButton, ImageView playButton) {
        this.pauseButton = pauseButton;
        this.playButton = playButton;
    }

    @Override
    public void onClick(View v) {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        Message msg = new Message();
        PredefineMusicActi.pauseHandler.sendMessage(msg);
        msg.what = 1;
    }
}
