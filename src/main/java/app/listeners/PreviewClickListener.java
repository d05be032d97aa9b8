/*
 * Click handler on the preview that pauses playback and then opens the save dialog. Unlike
 * BottomSheetStateListener, it pauses without first checking the paused flag.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class PreviewClickListener implements View.OnClickListener {
    public final PreviewActy previewActy;

    public PreviewClickListener(PreviewActy previewActy) {
        this.previewActy = previewActy;
    }

    @Override
    public void onClick(View view) {
        previewActy.playbackRunnable.pause();
        previewActy.showSaveDialog(previewActy);
    }
}
