/*
 * Runnable that passes the second stage's progress to animateProgress, shifted past the first
 * quarter. For example, 60 becomes 25 + 60 * 75 / 100 = 70.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.ProgressActty;

public class ProgressStepTwoRunnable implements Runnable {


    public final ProgressActty activity;
    public final float progress;

    public ProgressStepTwoRunnable(ProgressActty progressActty, float f) {
        this.activity = progressActty;
        this.progress = f;
    }

    @Override
    public void run() {
        // second stage fills the remaining 25..100%
        this.activity.animateProgress(25.0f + ((this.progress * 75.0f) / 100.0f));
    }
}
