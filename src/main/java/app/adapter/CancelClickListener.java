/*
 * Handles the music dialog's cancel button: it cancels the dialog it was given, then posts a new
 * Message to the static PredefineMusicActi.pauseHandler.
 */
package app.adapter;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;

public class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(MusicItemClickListener musicItemClickListener, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        Message msg = new Message();
        PredefineMusicActi.pauseHandler.sendMessage(msg);
        msg.what = 1;
    }
}
