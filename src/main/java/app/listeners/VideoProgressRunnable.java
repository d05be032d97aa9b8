/*
 * Repeating 100 ms tick for the video player. While the video is not paused by the user, it copies
 * the current position to the seek bar and the time labels, then reschedules itself.
 */
package app.listeners;

import android.annotation.TargetApi;

import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

import app.movie.editor.utils.AppFolders;

public class VideoProgressRunnable implements Runnable {

    public final VideoPlayActy activity;

    public VideoProgressRunnable(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
    }

    @Override
    @TargetApi(11)
    public void run() {
        // Once the user pauses, the tick skips rescheduling and the loop ends; nothing here posts
        // it again.
        if (!this.activity.pausedByUser) {
            this.activity.seekPositionMs = this.activity.videoView.getCurrentPosition();
            // Adds the tick length on every run, independent of the real playback position.
            this.activity.savedPosition += 100;
            this.activity.elapsedText.setText(AppFolders.formatDuration(this.activity.videoView.getCurrentPosition()));
            this.activity.durationText.setText(AppFolders.formatDuration(this.activity.videoView.getDuration()));
            this.activity.seekBar.setProgress(this.activity.seekPositionMs);
            this.activity.handler.postDelayed(this, 100);
        }
    }
}
