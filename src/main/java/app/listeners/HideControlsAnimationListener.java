package app.listeners;

import android.view.animation.Animation;

import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

/** When the play control has faded out on a pause, the time labels stop following. */
public class HideControlsAnimationListener implements Animation.AnimationListener {
    public final VideoPlayActy activity;

    public HideControlsAnimationListener(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.pausedByUser = !activity.videoView.isPlaying();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
