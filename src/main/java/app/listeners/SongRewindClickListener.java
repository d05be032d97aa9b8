/*
 * Rewind button. During playback it seeks 5 seconds back; otherwise it moves focus to the start
 * marker.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongRewindClickListener implements View.OnClickListener {
    public final SongEditActy songEditActy;

    public SongRewindClickListener(SongEditActy songEditActy) {
        this.songEditActy = songEditActy;
    }

    @Override
    public void onClick(View v) {
        if (songEditActy.isPlaying) {
            // The target is floored at playStartMillis. For example, at 3000 ms with a start of
            // 1000, the target -2000 becomes 1000.
            int currentPosition = songEditActy.player.getCurrentPosition() - 5000;
            if (currentPosition < songEditActy.playStartMillis) {
                currentPosition = songEditActy.playStartMillis;
            }
            songEditActy.player.seekTo(currentPosition);
            return;
        }
        songEditActy.startMarker.requestFocus();
        songEditActy.focusMarker(songEditActy.startMarker);
    }
}
