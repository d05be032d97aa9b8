/*
 * Toggles the blur options panel on the text editor screen when a tab is clicked. The listener
 * keeps the five tab labels and reads and writes the activity's container and layout fields
 * directly, so those fields must be set before any click. Opening the blur panel hides the style,
 * size and pattern panels, and closing hides all four, so at most one of these panels is open
 * afterwards.
 */
package app.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemakerwithsong.R;

public class ClosePanelClickListener implements View.OnClickListener {
    /**
     * Tab labels in constructor order. Only the first is turned white, and only while the panel is
     * open; the other four are always set back to the normal text colour.
     */
    public final TextView first, second, third, fourth, fifth;
    public final AddTextAndSticky activity;

    public ClosePanelClickListener(AddTextAndSticky addTextAndSticky, TextView tv_text, TextView tv_sticker, TextView tv_pip, TextView tv_frame, TextView tv_effects) {
        this.activity = addTextAndSticky;
        this.first = tv_text;
        this.second = tv_sticker;
        this.third = tv_pip;
        this.fourth = tv_frame;
        this.fifth = tv_effects;
    }

    public void onClick(View view) {
        // Guard: no panel opens while the text is empty or the add-text layout is anything but
        // GONE. For example, text "" shows the toast and changes nothing else.
        if (activity.mainText.getText().toString().equalsIgnoreCase("")
                || activity.addTextLayout.getVisibility() != View.GONE) {
            Toast.makeText(activity.context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
        } else if (activity.blurContainer.getVisibility() == View.GONE) {
            activity.blurContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_out));
            activity.blurContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_in));
            activity.blurContainer.setVisibility(View.VISIBLE);
            // The shaded background marks the blur tab as selected. The other tab backgrounds are
            // cleared below with colour 0, which is fully transparent.
            activity.blurLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDarkShadow));
            first.setTextColor(activity.getResources().getColor(R.color.white));

            activity.styleContainer.setVisibility(View.GONE);
            activity.sizeContainer.setVisibility(View.GONE);
            activity.patternContainer.setVisibility(View.GONE);

            second.setTextColor(activity.getResources().getColor(R.color.text_color));
            third.setTextColor(activity.getResources().getColor(R.color.text_color));
            fourth.setTextColor(activity.getResources().getColor(R.color.text_color));
            fifth.setTextColor(activity.getResources().getColor(R.color.text_color));

            activity.sizeLayout.setBackgroundColor(0);
            activity.colorLayout.setBackgroundColor(0);
            activity.styleLayout.setBackgroundColor(0);
            activity.patternLayout.setBackgroundColor(0);
        } else {
            activity.blurLayout.setBackgroundColor(0);
            first.setTextColor(activity.getResources().getColor(R.color.text_color));
            activity.blurContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_in));
            activity.blurContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_out));
            activity.blurContainer.setVisibility(View.GONE);

            activity.sizeContainer.setVisibility(View.GONE);
            activity.patternContainer.setVisibility(View.GONE);
            activity.styleContainer.setVisibility(View.GONE);

            second.setTextColor(activity.getResources().getColor(R.color.text_color));
            third.setTextColor(activity.getResources().getColor(R.color.text_color));
            fourth.setTextColor(activity.getResources().getColor(R.color.text_color));
            fifth.setTextColor(activity.getResources().getColor(R.color.text_color));

            activity.sizeLayout.setBackgroundColor(0);
            activity.colorLayout.setBackgroundColor(0);
            activity.styleLayout.setBackgroundColor(0);
            activity.patternLayout.setBackgroundColor(0);
        }
    }
}
