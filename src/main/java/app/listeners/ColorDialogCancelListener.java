/*
 * Cancel handler for the text color dialog. It applies no color and only resets the color tab: it
 * clears the tab's background and returns its label to the normal text color.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import com.renvomex.moviemakerwithsong.R;

import app.common.ui.helpers.AnimationUtils;

public class ColorDialogCancelListener implements DialogInterface.OnClickListener {
    public final TextView colorView;
    public final ColorPickerClickListener parentListener;

    public ColorDialogCancelListener(ColorPickerClickListener colorPickerClickListener, TextView textView) {
        this.parentListener = colorPickerClickListener;
        this.colorView = textView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Zero is a fully transparent color, which removes the highlight set when the dialog
        // opened.
        this.parentListener.activity.colorLayout.setBackgroundColor(0);
        AnimationUtils.setTextColor(this.parentListener.activity, R.color.text_color, this.colorView);
    }
}
