/*
 * Seek bar listener that sets the main text size from the bar position; touch start and stop do
 * nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;

public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AddTextAndSticky activity;

    public TextSizeSeekListener(AddTextAndSticky addTextAndSticky)
    {
        activity = addTextAndSticky;
    }


    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The offset of 30 sets the smallest size: progress 0 gives 30 and progress 20 gives 50.
        // This applies whether or not the user moved the bar.
        activity.selectedIndex = progress + 30;
        activity.mainText.setTextSize(activity.selectedIndex);
    }


    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
