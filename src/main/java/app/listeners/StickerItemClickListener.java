/*
 * Sticker-picker grid handler. The tapped position is stored as pendingIndex and used directly as
 * the asset index for addStickerFromAsset, then the picker dialog closes.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;

public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final AddTextAndSticky stickyEditor;
    public final Dialog dialog;

    public StickerItemClickListener(AddTextAndSticky stickyEditor, Dialog dialog) {
        this.stickyEditor = stickyEditor;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, the item at position 3 adds asset sticker 3.
        stickyEditor.pendingIndex = position;
        stickyEditor.addStickerFromAsset(stickyEditor.pendingIndex);
        dialog.dismiss();
    }
}
