/*
 * Click handler for one entry of the preview speed list. It stores its fixed speed on the activity
 * and the application, refreshes the list and restarts the preview at the new speed.
 */
package app.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class PreviewSpeedClickListener implements View.OnClickListener {

    public final PreviewActy.SpeedAdapter adapterHolder;
    public final float speed;

    public PreviewSpeedClickListener(PreviewActy.SpeedAdapter speedAdapter, float speed) {
        this.adapterHolder = speedAdapter;
        this.speed = speed;
    }

    @Override
    public void onClick(View view) {
        this.adapterHolder.activity.speed = this.speed;
        this.adapterHolder.activity.application.setSpeed(this.adapterHolder.activity.speed);
        // Rebinds every row of the list after the speed changes.
        adapterHolder.notifyDataSetChanged();
        this.adapterHolder.activity.previewRunner.restart();
    }
}
