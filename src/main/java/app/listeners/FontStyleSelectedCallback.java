/*
 * Ok handler of a color dialog. It stores the picked color in savedIndex, clears any shader on the
 * main text and redraws it with the current shadow settings.
 */
package app.listeners;

import android.content.DialogInterface;

public class FontStyleSelectedCallback implements com.flask.colorpicker.builder.ColorPickerClickListener {
    public final StrokeColorClickListener parent;

    public FontStyleSelectedCallback(StrokeColorClickListener strokeColorClickListener) {
        this.parent = strokeColorClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, Integer[] colors) {
        // The color is only stored here; it is not passed to setTextColor.
        this.parent.activity.savedIndex = i;
        this.parent.activity.mainText.getPaint().setShader(null);
        this.parent.activity.setTextWithShadow(this.parent.activity.text, this.parent.activity.shadowRadius, this.parent.activity.shadowDx, this.parent.activity.shadowDy);
    }
}
