/*
 * Handler callback that starts the preview player on message code 1 and ignores other codes. It
 * returns false, so the handler's own handleMessage also runs.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;

public class StartVideoHandler implements Handler.Callback {
    public final PredefineMusicActi activity;

    public StartVideoHandler(PredefineMusicActi predefineMusicActi) {
        activity = predefineMusicActi;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.previewPlayer.start();
        }
        return false;
    }
}
