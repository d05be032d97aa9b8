/*
 * Ok handler of the text color dialog. It applies the chosen color to the main text, then resets
 * the color tab's highlight and caption.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renvomex.moviemakerwithsong.R;

import app.common.ui.helpers.AnimationUtils;

public class ColorSelectedCallback implements com.flask.colorpicker.builder.ColorPickerClickListener {
    public final ColorPickerClickListener parent;

    public ColorSelectedCallback(ColorPickerClickListener colorPickerClickListener) {
        this.parent = colorPickerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, Integer[] colors) {
        // The shader is removed first, because a shader set on the paint is drawn in place of the
        // plain text color.
        this.parent.activity.mainText.getPaint().setShader(null);
        this.parent.activity.mainText.setTextColor(i);
        // Redraws with the stored text and shadow settings, so the new color keeps the current
        // shadow.
        this.parent.activity.setTextWithShadow(this.parent.activity.text, this.parent.activity.shadowRadius, this.parent.activity.shadowDx, this.parent.activity.shadowDy);
        this.parent.activity.colorLayout.setBackgroundColor(0);
        AnimationUtils.setTextColor(this.parent.activity, R.color.text_color, this.parent.colorView);
    }
}
