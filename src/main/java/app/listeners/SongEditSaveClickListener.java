/*
 * Save button handler. saveSelection runs first, then the selected song is stored on the
 * application singleton, and the static SongEditActy.musicSaved flag is set.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongEditSaveClickListener implements View.OnClickListener {
    public final SongEditActy songEditActy;

    public SongEditSaveClickListener(SongEditActy songEditActy) {
        this.songEditActy = songEditActy;
    }

    @Override
    public void onClick(View view) {
        songEditActy.saveSelection();
        MyApplican_movi.instance.setMusicData(songEditActy.selectedSong);
        SongEditActy.musicSaved = true;
    }
}
