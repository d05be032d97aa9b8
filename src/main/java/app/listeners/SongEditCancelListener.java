/*
 * Clears SongEditActy.isLoading when the dialog it is attached to is cancelled, for example by the
 * back key.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongEditCancelListener implements DialogInterface.OnCancelListener {
    public final SongEditActy songEditActy;

    public SongEditCancelListener(SongEditActy songEditActy) {
        this.songEditActy = songEditActy;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        songEditActy.isLoading = false;
    }
}
