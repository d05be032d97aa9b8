/*
 * Prepared callback for a music track's MediaPlayer. As soon as preparation finishes, it reads the
 * duration and stops the player, so the track does not play from here.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;
import app.movie.editor.model.MusicTrack;

public class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicTrack track;

    public MusicPreparedListener(PredefineMusicActi _activity, MusicTrack musicTrack) {
        this.track = musicTrack;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.getDuration();
        mediaPlayer.stop();
    }
}
