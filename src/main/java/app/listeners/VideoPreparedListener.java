/*
 * Once the media player is ready, sets the seek bar's range to the video's length in milliseconds,
 * shows that length as mm:ss, and schedules the controls to hide.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

import app.movie.editor.utils.AppFolders;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayActy activity;

    public VideoPreparedListener(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.seekBar.setMax(mediaPlayer.getDuration());
        activity.durationText.setText(AppFolders.formatDuration(mediaPlayer.getDuration()));
        activity.scheduleHideControls();
    }
}
