/*
 * Opens a flower-wheel colour picker with a density of 12, starting from the editor's shadowColor.
 * Live picks on the wheel go to StrokeColorChangeIgnorer, whose callback does nothing. The "ok"
 * button hands this listener to FontStyleSelectedCallback, and "cancel" hands it to
 * DialogNoOpClickListener.
 */
package app.listeners;

import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemakerwithsong.R;

/** The second colour picker: the colour of the text's stroke and shadow. */
public class StrokeColorClickListener implements View.OnClickListener {
    public final AddTextAndSticky activity;

    public StrokeColorClickListener(AddTextAndSticky addTextAndSticky) {
        this.activity = addTextAndSticky;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built from activity.context rather than from the activity itself, using
        // the AppAlertDialog style.
        ColorPickerDialogBuilder.with(activity.context, R.style.AppAlertDialog)
                .setTitle("Choose color")
                .initialColor(activity.shadowColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new StrokeColorChangeIgnorer(this))
                .setPositiveButton("ok", new FontStyleSelectedCallback(this))
                .setNegativeButton("cancel", new DialogNoOpClickListener(this))
                .build().show();
    }
}
