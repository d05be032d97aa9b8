/*
 * Handles the music dialog's confirm button by posting a new Message to the static
 * PredefineMusicActi.confirmHandler; it holds no state of its own.
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;

public class ConfirmClickListener implements View.OnClickListener {
    public ConfirmClickListener(MusicItemClickListener musicItemClickListener) { }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        PredefineMusicActi.confirmHandler.sendMessage(msg);
        msg.what = 1;
    }
}
