/*
 * Confirms the text dialog. Non-empty text in mainText is rendered into a bitmap, trimmed, added
 * as a sticker, and the dialog is closed; after that, the saved pattern and font positions are
 * checked.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemakerwithsong.R;

public class TextConfirmClickListener implements View.OnClickListener {
    public final AddTextAndSticky stickyEditor;

    public TextConfirmClickListener(AddTextAndSticky stickyEditor) {
        this.stickyEditor = stickyEditor;
    }

    @Override
    public void onClick(View v) {
        if (stickyEditor.mainText.getText().toString().equals("")) {
            Toast.makeText(stickyEditor.context, R.string.add_text_first_to_continue, Toast.LENGTH_SHORT).show();
            return;
        }
        // The text's drawing cache is wrapped in a hidden ImageView, converted with viewToBitmap
        // and trimmed. The result is kept in the static captureBitmap before addBitmapSticker is
        // called.
        ImageView imageView = new ImageView(stickyEditor.getApplicationContext());
        stickyEditor.mainText.buildDrawingCache();
        imageView.setImageBitmap(stickyEditor.mainText.getDrawingCache());
        imageView.setVisibility(View.GONE);
        AddTextAndSticky.captureBitmap = AddTextAndSticky.viewToBitmap(imageView);
        AddTextAndSticky.captureBitmap = stickyEditor.trimBitmap(AddTextAndSticky.captureBitmap);
        stickyEditor.addBitmapSticker(AddTextAndSticky.captureBitmap);
        stickyEditor.textDialog.dismiss();
        // Both keys default to 0, so a missing key never clears an adapter's preferences. Only a
        // stored value below -1 does.
        int position = stickyEditor.prefs.getInt("position", 0);
        int fontPosition = stickyEditor.prefs.getInt("posOfFontStyle", 0);
        if (position < -1) {
            stickyEditor.patternAdapter.preferences.edit().clear().commit();
        }
        if (fontPosition < -1) {
            stickyEditor.fontAdapter.preferences.edit().clear().commit();
        }
    }
}
