/*
 * Handler callback that, on message code 1, sets up the preview player and starts a new preview
 * thread. It returns false, so every message also goes on to the handler's own handleMessage.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;

public class PredefineHandlerCallback implements Handler.Callback {

    public final PredefineMusicActi activity;

    public PredefineHandlerCallback(PredefineMusicActi predefineMusicActi)
    {
        activity = predefineMusicActi;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what==1)
        {
            activity.setupPlayer(activity.previewPlayer);
            activity.new PreviewThread().start();
        }
        return false;
    }
}
