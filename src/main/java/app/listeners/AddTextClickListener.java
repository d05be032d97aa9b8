/*
 * Click handler that commits typed text in the text-and-sticker editor. It calls closeInput on the
 * field and rejects empty input with a toast; otherwise it copies the input into the activity's
 * text, redraws it and hides the input panel.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemakerwithsong.R;

import app.common.ui.helpers.AnimationUtils;

public class AddTextClickListener implements View.OnClickListener {


    public final AddTextAndSticky activity;

    public AddTextClickListener(AddTextAndSticky addTextAndSticky) {
        this.activity = addTextAndSticky;
    }

    @Override
    public void onClick(View view) {
        AddTextAndSticky.closeInput(this.activity.textInput);
        if (this.activity.textInput.getText().toString().equals("")) {
            Toast.makeText(this.activity.context, "add text first", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.text = this.activity.textInput.getText().toString();
            // Passes the activity's current shadow radius and offsets, so committed text keeps the
            // shadow already chosen.
            this.activity.setTextWithShadow(this.activity.text, this.activity.shadowRadius, this.activity.shadowDx, this.activity.shadowDy);
            this.activity.addTextLayout.setVisibility(View.GONE);
            AnimationUtils.startAnimation(this.activity, R.anim.push_up_in, this.activity.addTextLayout);
            AnimationUtils.startAnimation(this.activity, R.anim.push_up_out, this.activity.addTextLayout);
        }
        // Runs after both branches, so the field is always empty after a click, even when the text
        // was rejected.
        this.activity.textInput.setText("");
    }
}
