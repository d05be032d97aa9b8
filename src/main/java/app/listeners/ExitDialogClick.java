/*
 * Dialog button handler that finishes the song editor activity it was built with, whichever dialog
 * or button fired it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class ExitDialogClick implements DialogInterface.OnClickListener {

    public final SongEditActy activity;

    public ExitDialogClick(SongEditActy songEditActy)
    {
        activity = songEditActy;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
