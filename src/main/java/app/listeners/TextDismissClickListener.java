/*
 * Closes the editor's text dialog without adding a sticker, then applies the same preference check
 * as TextConfirmClickListener.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;

public class TextDismissClickListener implements View.OnClickListener {
    public final AddTextAndSticky stickyEditor;

    public TextDismissClickListener(AddTextAndSticky stickyEditor) {
        this.stickyEditor = stickyEditor;
    }

    @Override
    public void onClick(View v) {
        stickyEditor.textDialog.dismiss();
        // The defaults of 0 mean an absent key clears nothing. Only a stored "position" or
        // "posOfFontStyle" below -1 clears that adapter's preferences.
        int selectedPosition = stickyEditor.prefs.getInt("position", 0);
        int selectedFontPosition = stickyEditor.prefs.getInt("posOfFontStyle", 0);
        if (selectedPosition < -1) {
            stickyEditor.patternAdapter.preferences.edit().clear().commit();
        }
        if (selectedFontPosition < -1) {
            stickyEditor.fontAdapter.preferences.edit().clear().commit();
        }
    }
}
