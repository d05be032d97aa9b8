/*
 * Click handler for the color tab of the text editor. When text has been committed and the input
 * panel is hidden, it highlights the tab and opens a flower-style color wheel dialog that starts
 * at white. The dialog's ok button applies the color through ColorSelectedCallback, and its cancel
 * button resets the tab through ColorDialogCancelListener. In every case it then closes the other
 * option panels and resets their tabs.
 */
package app.listeners;

import android.content.Context;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemakerwithsong.R;

import app.common.ui.helpers.AnimationUtils;

public class ColorPickerClickListener implements View.OnClickListener {
    public final AddTextAndSticky activity;
    public final TextView alignView;
    public final TextView colorView;
    public final TextView optionView;
    public final TextView shadowView;
    public final TextView styleView;

    /**
     * The five labels are tab captions. Only colorView is turned white here; the other four are
     * reset to the normal text color.
     */
    public ColorPickerClickListener(AddTextAndSticky addTextAndSticky, TextView colorText, TextView optionText, TextView styleText, TextView alignText, TextView shadowText) {
        this.activity = addTextAndSticky;
        this.colorView = colorText;
        this.optionView = optionText;
        this.styleView = styleText;
        this.alignView = alignText;
        this.shadowView = shadowText;
    }

    @Override
    public void onClick(View view) {
        // Works only when text exists and the add-text layout is gone; otherwise
        // it shows a toast and clears the color tab highlight.
        if (this.activity.mainText.getText().toString().equalsIgnoreCase("") || this.activity.addTextLayout.getVisibility() != View.GONE) {
            Context context=this.activity.context;
            Toast.makeText(context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
            this.activity.colorLayout.setBackgroundColor(0);
        } else {
            // This highlight stays until the dialog's ok or cancel handler clears it back to
            // transparent.
            this.activity.colorLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorPrimaryDarkShadow));
            AnimationUtils.setTextColor(this.activity, R.color.white, this.colorView);
            // Kept so the cancel listener resets this same caption.
            TextView textView = this.colorView;
            // Each accepted click builds and shows a new dialog, tied to the activity context and
            // the app's alert dialog style.
            ColorPickerDialogBuilder colorPickerDialog = ColorPickerDialogBuilder.with(this.activity.context, R.style.AppAlertDialog);
            colorPickerDialog.setTitle("Choose color");
            int color = this.activity.getResources().getColor(R.color.white);
            colorPickerDialog.initialColor(color);
            colorPickerDialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPickerDialog.density(12);
            ColorChangeIgnorer colorChangeListener = new ColorChangeIgnorer(this);
            colorPickerDialog.setOnColorSelectedListener(colorChangeListener);
            ColorSelectedCallback colorSelectedCallback = new ColorSelectedCallback(this);
            colorPickerDialog.setPositiveButton("ok", colorSelectedCallback);
            ColorDialogCancelListener cancelListener = new ColorDialogCancelListener(this, textView);
            colorPickerDialog.setNegativeButton("cancel", cancelListener);
            colorPickerDialog.build().show();
        }
        // Runs after either branch, so even a rejected click closes the blur, size, style and
        // pattern panels.
        this.activity.blurContainer.setVisibility(View.GONE);
        this.activity.sizeContainer.setVisibility(View.GONE);
        this.activity.styleContainer.setVisibility(View.GONE);
        this.activity.patternContainer.setVisibility(View.GONE);
        AnimationUtils.setTextColor(this.activity, R.color.text_color, this.optionView);
        AnimationUtils.setTextColor(this.activity, R.color.text_color, this.styleView);
        AnimationUtils.setTextColor(this.activity, R.color.text_color, this.alignView);
        AnimationUtils.setTextColor(this.activity, R.color.text_color, this.shadowView);
        // Zero clears the other tabs' highlights to transparent, so at most the color tab looks
        // active.
        this.activity.sizeLayout.setBackgroundColor(0);
        this.activity.styleLayout.setBackgroundColor(0);
        this.activity.patternLayout.setBackgroundColor(0);
        this.activity.blurLayout.setBackgroundColor(0);
    }
}
