/*
 * Handler callback that pauses the preview player on message code 1 and ignores other codes.
 * Returning false lets the handler's own handleMessage run as well.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;

public class PauseVideoHandler implements Handler.Callback {
    public final PredefineMusicActi activity;

    public PauseVideoHandler(PredefineMusicActi predefineMusicActi) {
        activity = predefineMusicActi;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.previewPlayer.pause();
        }
        return false;
    }
}
