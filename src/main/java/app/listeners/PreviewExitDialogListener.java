/*
 * Dialog button handler that abandons the preview. It clears the generated frames, resets the
 * frame index to 0, sets the static imageCreationStopped flag, cancels notification 1001 and then
 * leaves through PreviewActy.exitPreview.
 */
package app.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class PreviewExitDialogListener implements DialogInterface.OnClickListener {
    public final PreviewActy previewActy;

    public PreviewExitDialogListener(PreviewActy p_activity) {
        this.previewActy = p_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        previewActy.application.videoImages.clear();
        previewActy.application.setFrameIndex(0);
        // PreviewStartRunnable sets this same flag back to false.
        MyApplican_movi.imageCreationStopped = true;
        ((NotificationManager) previewActy.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        PreviewActy.exitPreview(previewActy);
    }
}
