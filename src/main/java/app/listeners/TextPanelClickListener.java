/*
 * Toggles the font style panel on the text editor screen when a tab is clicked, using the five tab
 * labels it holds and the activity's container, layout and list fields. Opening shows the style
 * container and hides the size, blur and pattern containers; closing hides all four. Both branches
 * then build a new FontAdapter over the activity's font files and set it on the font style list
 * with a horizontal layout manager. So the list is rebuilt on every accepted click, including one
 * that closes the panel.
 */
package app.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;
import com.renvomex.moviemakerwithsong.R;

import app.adapter.FontAdapter;

public class TextPanelClickListener implements View.OnClickListener {
    public final AddTextAndSticky activity;
    /**
     * Tab labels in constructor order. Only the first turns white, and only while the panel is
     * open; the other four always get the normal text colour.
     */
    public final TextView first, second, third, fourth, fifth;

    public TextPanelClickListener(AddTextAndSticky addTextAndSticky, TextView tv_text, TextView tv_sticker, TextView tv_pip, TextView tv_frame, TextView tv_effects) {
        this.activity = addTextAndSticky;
        this.first = tv_text;
        this.second = tv_sticker;
        this.third = tv_pip;
        this.fourth = tv_frame;
        this.fifth = tv_effects;
    }

    public void onClick(View view) {
        // Guard: nothing changes while the text is empty or the add-text layout is anything but
        // GONE. Text "" just shows the toast.
        if (activity.mainText.getText().toString().equalsIgnoreCase("") || activity.addTextLayout.getVisibility() != View.GONE) {
            Toast.makeText(activity.context, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
        } else if (activity.styleContainer.getVisibility() == View.GONE) {
            activity.styleContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_out));
            activity.styleContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_in));
            activity.styleContainer.setVisibility(View.VISIBLE);
            // The shaded background marks the style tab as selected. The size, colour, pattern and
            // blur tab backgrounds are cleared below with transparent colour 0.
            activity.styleLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDarkShadow));
            first.setTextColor(activity.getResources().getColor(R.color.white));

            activity.sizeContainer.setVisibility(View.GONE);
            activity.blurContainer.setVisibility(View.GONE);
            activity.patternContainer.setVisibility(View.GONE);
            second.setTextColor(activity.getResources().getColor(R.color.text_color));
            third.setTextColor(activity.getResources().getColor(R.color.text_color));
            fourth.setTextColor(activity.getResources().getColor(R.color.text_color));
            fifth.setTextColor(activity.getResources().getColor(R.color.text_color));


            activity.sizeLayout.setBackgroundColor(0);
            activity.colorLayout.setBackgroundColor(0);
            activity.patternLayout.setBackgroundColor(0);
            activity.blurLayout.setBackgroundColor(0);


            // A fresh adapter replaces the one stored in the activity field. The layout manager
            // here is built from the activity itself, not from its context field.
            activity.fontAdapter = new FontAdapter(activity, activity.fontFiles);
            activity.fontStyleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.fontStyleList.setAdapter(activity.fontAdapter);
        } else {
            activity.styleContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_in));
            activity.styleContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_out));
            activity.styleContainer.setVisibility(View.GONE);
            activity.styleLayout.setBackgroundColor(0);
            first.setTextColor(activity.getResources().getColor(R.color.text_color));
            activity.sizeContainer.setVisibility(View.GONE);
            activity.blurContainer.setVisibility(View.GONE);
            activity.patternContainer.setVisibility(View.GONE);
            second.setTextColor(activity.getResources().getColor(R.color.text_color));
            third.setTextColor(activity.getResources().getColor(R.color.text_color));
            fourth.setTextColor(activity.getResources().getColor(R.color.text_color));
            fifth.setTextColor(activity.getResources().getColor(R.color.text_color));
            activity.sizeLayout.setBackgroundColor(0);
            activity.colorLayout.setBackgroundColor(0);
            activity.patternLayout.setBackgroundColor(0);
            activity.blurLayout.setBackgroundColor(0);

            // Same list setup as the opening branch, so the list is rebuilt even while its panel
            // is hidden.
            activity.fontAdapter = new FontAdapter(activity, activity.fontFiles);
            activity.fontStyleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.fontStyleList.setAdapter(activity.fontAdapter);
        }
    }
}
