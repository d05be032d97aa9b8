/*
 * Moves the shadow of the sticker editor's main text as the seek bar changes. It keeps a fixed
 * blur radius of 2 and passes savedIndex as the shadow color.
 */
package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;

public class ShadowOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AddTextAndSticky stickyEditor;

    public ShadowOffsetSeekListener(AddTextAndSticky stickyEditor) {
        this.stickyEditor = stickyEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView view = stickyEditor.mainText;
        // Progress is centered at 10: a progress of 0 gives an offset of -10, 10 gives no offset
        // and 20 gives +10, applied equally to x and y.
        int offset = progress - 10;
        view.setShadowLayer(2.0f, offset, offset, stickyEditor.savedIndex);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
