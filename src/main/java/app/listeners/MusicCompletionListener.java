/*
 * Media player completion listener that passes the end of playback to the song editor's
 * onPlaybackComplete, ignoring which player finished.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SongEditActy activity;

    public MusicCompletionListener(SongEditActy songEditActy)
    {
        activity = songEditActy;
    }


    public void onCompletion(MediaPlayer mp)
    {
        activity.onPlaybackComplete();
    }
}
