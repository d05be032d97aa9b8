/*
 * Callback bound to one text StickerView, with the same actions as StickyEditCallback: remove that
 * view, hand edit mode to the tapped sticker, and reorder stickerViews.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import app.widget.StickerView;

public class TextStickerEditCallback implements StickerView.OperationListener {
    public final AddTextAndSticky stickyEditor;
    public final StickerView stickyView;

    public TextStickerEditCallback(AddTextAndSticky stickyEditor, StickerView stickyView) {
        this.stickyEditor = stickyEditor;
        this.stickyView = stickyView;
    }

    @Override
    public void removeSticky() {
        stickyEditor.stickerViews.remove(stickyView);
        stickyEditor.stickerFrame.removeView(stickyView);
    }

    @Override
    public void selectSticky(StickerView view) {
        // The previous currentSticker is switched out of edit mode before the tapped view is
        // switched in.
        stickyEditor.currentSticker.setInEdit(false);
        stickyEditor.currentSticker = view;
        stickyEditor.currentSticker.setInEdit(true);
    }

    @Override
    public void bringToFront(StickerView view) {
        int index = stickyEditor.stickerViews.indexOf(view);
        // If the view is already last, nothing moves. Otherwise, for example with [A,B,C] and view
        // B, index 2 is taken before remove(1) leaves [A,C], and add(2, B) gives [A,C,B].
        if (index != stickyEditor.stickerViews.size() - 1) {
            stickyEditor.stickerViews.add(stickyEditor.stickerViews.size() - 1, stickyEditor.stickerViews.remove(index));
        }
    }
}
