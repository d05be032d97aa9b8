/*
 * Handles the music dialog's play button: it hides the play view, shows the pause view, then posts
 * a new Message to the static PredefineMusicActi.playHandler. PauseClickListener makes the reverse
 * swap, so the two views take turns.
 */
package app.adapter;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;

public class PlayClickListener implements View.OnClickListener {
    public final ImageView playButton;
    public final ImageView pauseButton;

    public PlayClickListener(MusicItemClickListener musicItemClickListener, ImageView playButton, ImageView pauseButton) {
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onClick(View v) {
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        Message msg = new Message();
        PredefineMusicActi.playHandler.sendMessage(msg);
        msg.what = 1;
    }
}
