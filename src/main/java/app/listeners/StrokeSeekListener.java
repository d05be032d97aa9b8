/*
 * Uses the seek bar progress as the shadow blur radius of the editor's main text, with zero
 * offset, so the shadow surrounds the glyphs evenly. savedIndex is passed as the shadow color.
 */
package app.listeners;

import android.widget.SeekBar;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import app.common.ui.helpers.AnimationUtils;

public class StrokeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AddTextAndSticky stickyEditor;

    public StrokeSeekListener(AddTextAndSticky stickyEditor) {
        this.stickyEditor = stickyEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AnimationUtils.concatNumber("Progress of Stroke : ", progress);
        // For example, a progress of 6 gives a blur radius of 6 centered on the text.
        stickyEditor.mainText.setShadowLayer(progress, 0.0f, 0.0f, stickyEditor.savedIndex);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
