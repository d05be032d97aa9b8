/*
 * Lifecycle listener for the progress animator. It clears the activity's animationEnabled flag
 * while an animation runs and sets it again when the animation ends or is cancelled.
 */
package app.listeners;

import android.animation.Animator;

import com.renvomex.moviemaker.activy_movi.ProgressActty;

public class ProgressAnimatorListener implements Animator.AnimatorListener {


    public final ProgressActty activity;

    public ProgressAnimatorListener(ProgressActty progressActty) {
        this.activity = progressActty;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.animationEnabled = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.animationEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel restores the flag as well, so a cancelled run does not leave it false.
        this.activity.animationEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
