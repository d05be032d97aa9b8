/*
 * Forward button. During playback it seeks 5 seconds ahead; otherwise it moves focus to the end
 * marker.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongForwardClickListener implements View.OnClickListener {
    public final SongEditActy songEditActy;

    public SongForwardClickListener(SongEditActy songEditActy) {
        this.songEditActy = songEditActy;
    }

    @Override
    public void onClick(View v) {
        if (songEditActy.isPlaying) {
            // The target is capped at playEndMillis. For example, at 58000 ms with an end of
            // 60000, the target 63000 becomes 60000.
            int currentPosition = songEditActy.player.getCurrentPosition() + 5000;
            if (currentPosition > songEditActy.playEndMillis) {
                currentPosition = songEditActy.playEndMillis;
            }
            songEditActy.player.seekTo(currentPosition);
            return;
        }
        songEditActy.endMarker.requestFocus();
        songEditActy.focusMarker(songEditActy.endMarker);
    }
}
