/*
 * Done button of the sticker editor. It takes the selected sticker out of edit mode and then saves
 * the composed image through saveImage.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import app.widget.StickerView;

public class StickyDoneClickListener implements View.OnClickListener {
    public final AddTextAndSticky stickyEditor;

    public StickyDoneClickListener(AddTextAndSticky stickyEditor) {
        this.stickyEditor = stickyEditor;
    }

    @Override
    public void onClick(View v) {
        StickerView sticker = stickyEditor.currentSticker;
        // currentSticker may be null when nothing is selected. saveImage runs either way.
        if (sticker != null) {
            // This runs before saveImage, so the save sees the sticker outside edit mode.
            sticker.setInEdit(false);
        }
        stickyEditor.saveImage();
    }
}
