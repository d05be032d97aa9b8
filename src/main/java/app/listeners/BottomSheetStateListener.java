/*
 * Pauses the preview's playback when the bottom sheet expands. It is registered as a
 * BottomSheetBehavior callback and reads PreviewActy.playbackRunnable directly.
 */
package app.listeners;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final PreviewActy previewActy;

    public BottomSheetStateListener(PreviewActy previewActy) {
        this.previewActy = previewActy;
    }

    @Override
    public void onStateChanged(View view, int state) {
        // Expanding the sheet pauses preview
        // playback, and the paused check avoids pausing twice.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            PreviewActy.PlaybackRunnable playback = previewActy.playbackRunnable;
            if (!playback.paused) {
                playback.pause();
            }
        }
    }

    @Override
    public void onSlide(View view, float v) {
    }
}
