/*
 * Prepared callback used from AudioExtractThread. It reads the player's duration and then stops
 * the player as soon as preparation finishes.
 */
package app.listeners;

import android.media.MediaPlayer;

import app.movie.editor.model.MusicTrack;

public class PreviewPreparedStopListener implements MediaPlayer.OnPreparedListener {
    public final MusicTrack track;

    public PreviewPreparedStopListener(AudioExtractThread owner, MusicTrack track) {
        this.track = track;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.getDuration();
        mediaPlayer.stop();
    }
}
