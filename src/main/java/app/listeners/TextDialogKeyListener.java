/*
 * Back-key handler for the editor's text dialog. A completed back press dismisses the dialog and
 * is reported as handled.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemaker.activy_movi.ImageSelectionActy;

public class TextDialogKeyListener implements DialogInterface.OnKeyListener {
    public final AddTextAndSticky stickyEditor;

    public TextDialogKeyListener(AddTextAndSticky stickyEditor) {
        this.stickyEditor = stickyEditor;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Acting only on ACTION_UP of an event that was not canceled means one press dismisses
        // once. Returning true bypasses the dialog's default back handling, so the dialog is
        // dismissed rather than cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            stickyEditor.textDialog.dismiss();
            handled = true;
        } else {
            Intent i = new Intent(stickyEditor, ImageSelectionActy.class);
            i.putExtra("position", stickyEditor.position);
        }
        return handled;
    }
}
