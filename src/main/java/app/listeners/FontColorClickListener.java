/*
 * Click handler that toggles the size panel of the text editor. With committed text and the input
 * panel hidden, it opens the size container and highlights its tab, or closes both if the
 * container is already open. In either case it then resets the other tab captions and backgrounds
 * and hides the style, pattern and blur panels, so only the size panel can be open. Otherwise it
 * shows a toast and changes nothing else.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemakerwithsong.R;

import app.common.ui.helpers.AnimationUtils;

public class FontColorClickListener implements View.OnClickListener {
    public final TextView alignView;
    public final AddTextAndSticky activity;
    public final TextView optionView;
    public final TextView shadowView;
    public final TextView spacingView;
    public final TextView styleView;

    /**
     * The five labels are tab captions. optionView is the caption that is highlighted along with
     * the size panel; the other four are always reset.
     */
    public FontColorClickListener(AddTextAndSticky addTextAndSticky, TextView optionText, TextView styleText, TextView alignText, TextView shadowText, TextView spacingText) {
        this.activity = addTextAndSticky;
        this.optionView = optionText;
        this.styleView = styleText;
        this.alignView = alignText;
        this.shadowView = shadowText;
        this.spacingView = spacingText;
    }

    @Override
    public void onClick(View view) {
        // Works only when text exists and the add-text layout is hidden;
        // otherwise it just shows a toast.
        if (this.activity.mainText.getText().toString().equalsIgnoreCase("") || this.activity.addTextLayout.getVisibility() != View.GONE) {
            Toast.makeText(this.activity.context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
        } else {
            // Only GONE counts as closed; a container left INVISIBLE would take the closing
            // branch.
            if (this.activity.sizeContainer.getVisibility() == View.GONE) {
                AnimationUtils.startAnimation(this.activity, R.anim.push_up_out, this.activity.sizeContainer);
                AnimationUtils.startAnimation(this.activity, R.anim.push_up_in, this.activity.sizeContainer);
                this.activity.sizeContainer.setVisibility(View.VISIBLE);
                this.activity.sizeLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorPrimaryDarkShadow));
                AnimationUtils.setTextColor(this.activity, R.color.white, this.optionView);
            } else {
                // Closing mirrors opening: the background goes back to transparent and the caption
                // to the normal text color.
                this.activity.sizeLayout.setBackgroundColor(0);
                AnimationUtils.setTextColor(this.activity, R.color.text_color, this.optionView);
                AnimationUtils.startAnimation(this.activity, R.anim.push_up_in, this.activity.sizeContainer);
                AnimationUtils.startAnimation(this.activity, R.anim.push_up_out, this.activity.sizeContainer);
                this.activity.sizeContainer.setVisibility(View.GONE);
            }
            // These resets run on both opening and closing, so no other tab stays highlighted
            // while the size panel is toggled.
            AnimationUtils.setTextColor(this.activity, R.color.text_color, this.styleView);
            AnimationUtils.setTextColor(this.activity, R.color.text_color, this.alignView);
            AnimationUtils.setTextColor(this.activity, R.color.text_color, this.shadowView);
            AnimationUtils.setTextColor(this.activity, R.color.text_color, this.spacingView);
            this.activity.colorLayout.setBackgroundColor(0);
            this.activity.styleLayout.setBackgroundColor(0);
            this.activity.patternLayout.setBackgroundColor(0);
            this.activity.blurLayout.setBackgroundColor(0);
            this.activity.styleContainer.setVisibility(View.GONE);
            this.activity.patternContainer.setVisibility(View.GONE);
            this.activity.blurContainer.setVisibility(View.GONE);
        }
    }
}
