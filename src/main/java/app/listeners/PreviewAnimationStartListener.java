/*
 * Animation listener for the preview that only shows the overlay view when an animation starts.
 * Unlike PreviewAnimationListener it does nothing at the end, so the overlay stays visible after
 * the animation finishes.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class PreviewAnimationStartListener implements Animation.AnimationListener {
    public final PreviewActy.TransitionAnimator holder;

    public PreviewAnimationStartListener(PreviewActy.TransitionAnimator transitionAnimator) {
        this.holder = transitionAnimator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.holder.activity.overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
