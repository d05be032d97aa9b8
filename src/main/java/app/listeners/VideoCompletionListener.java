/*
 * When playback ends, cancels the pending hide of the controls, moves the seek bar to its end and
 * shows the controls on the player screen.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayActy activity;

    public VideoCompletionListener(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Removed first so an earlier scheduled hide cannot take the controls away just after they
        // are shown.
        activity.handler.removeCallbacks(activity.hideControlsRunnable);
        activity.seekBar.setProgress(activity.seekBar.getMax());
        activity.showControls();
    }
}
