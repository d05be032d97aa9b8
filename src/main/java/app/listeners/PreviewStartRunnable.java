/*
 * Restarts frame generation for the preview. It clears the stop flag and the previous frames,
 * resets minPosition, and starts ImageCreatorService_movi with the application's selected theme as
 * the "selected_theme" extra.
 */
package app.listeners;

import android.content.Intent;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.PreviewActy;
import com.renvomex.moviemaker.service_movi.ImageCreatorService_movi;

public class PreviewStartRunnable implements Runnable {
    public final PreviewActy previewActy;

    public PreviewStartRunnable(PreviewActy previewActy) {
        this.previewActy = previewActy;
    }

    @Override
    public void run() {
        // This flag is cleared before the service starts, the reverse of what
        // PreviewExitDialogListener sets.
        MyApplican_movi.imageCreationStopped = false;
        previewActy.application.videoImages.clear();
        // Integer.MAX_VALUE is the largest int, the usual seed for a running minimum.
        previewActy.application.minPosition = Integer.MAX_VALUE;
        Intent intent = new Intent(previewActy.getApplicationContext(), ImageCreatorService_movi.class);
        intent.putExtra("selected_theme", previewActy.application.getSelectedTheme());
        previewActy.startService(intent);
    }
}
