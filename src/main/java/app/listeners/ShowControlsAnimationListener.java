package app.listeners;

import android.view.animation.Animation;

import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

/** When the play control has faded in, the time labels follow the video again. */
public class ShowControlsAnimationListener implements Animation.AnimationListener {
    public final VideoPlayActy activity;

    public ShowControlsAnimationListener(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.pausedByUser = false;
        activity.scheduleHideControls();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
