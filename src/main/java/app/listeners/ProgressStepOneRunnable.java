/*
 * Runnable that passes the first stage's progress to animateProgress, scaled into the first
 * quarter of the bar. For example, 60 becomes 60 * 25 / 100 = 15.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.ProgressActty;

public class ProgressStepOneRunnable implements Runnable {


    public final ProgressActty activity;
    public final float progress;

    public ProgressStepOneRunnable(ProgressActty progressActty, float f) {
        this.activity = progressActty;
        this.progress = f;
    }

    @Override
    public void run() {
        // first stage fills 0..25% of the overall progress
        this.activity.animateProgress((this.progress * 25.0f) / 100.0f);
    }
}
