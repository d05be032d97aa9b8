/*
 * Animation listener for the preview's transitions. It shows the activity's overlay view while an
 * animation runs and makes it invisible again when the animation ends.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class PreviewAnimationListener implements Animation.AnimationListener {
    public final PreviewActy.TransitionAnimator holder;

    public PreviewAnimationListener(PreviewActy.TransitionAnimator transitionAnimator) {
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
        // INVISIBLE rather than GONE keeps the overlay's space in the layout, so hiding it causes
        // no relayout.
        this.holder.activity.overlayView.setVisibility(View.INVISIBLE);
    }
}
