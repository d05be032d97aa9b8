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
        // State 3 is BottomSheetBehavior.STATE_EXPANDED. Expanding the sheet pauses preview
        // playback, and the paused check avoids pausing twice.
        if (state == 3) {
            PreviewActy.PlaybackRunnable audioSearchTask = previewActy.playbackRunnable;
            if (!audioSearchTask.paused) {
                audioSearchTask.pause();
            }
        }
    }

    @Override
    public void onSlide(View view, float v) {
    }
}
