/*
 * Click handler that toggles song playback, passing the editor's current startPos as the position
 * argument.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongEditClickListener implements View.OnClickListener {
    public final SongEditActy songEditActy;

    public SongEditClickListener(SongEditActy songEditActy) {
        this.songEditActy = songEditActy;
    }

    @Override
    public void onClick(View v) {
        songEditActy.togglePlayback(songEditActy.startPos);
    }
}
