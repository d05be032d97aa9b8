/*
 * Per-frame update for the progress screen's animator. It treats the animated value as a
 * percentage, blending the red and green HSV colors by it and showing it as text.
 */
package app.listeners;

import android.animation.ValueAnimator;

import com.renvomex.moviemaker.activy_movi.ProgressActty;

public class ProgressAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {


    public final ProgressActty activity;

    public ProgressAnimationUpdateListener(ProgressActty progressActty) {
        this.activity = progressActty;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each HSV component moves linearly from the red value at 0 to the green value at 100. For
        // example, hues 0 and 120 at value 50 give 0 + 50 * 120 / 100 = 60.
        this.activity.blendedHsv[0] = this.activity.redHsv[0] + ((((Float) valueAnimator.getAnimatedValue()).floatValue() * (this.activity.greenHsv[0] - this.activity.redHsv[0])) / 100.0f);
        this.activity.blendedHsv[1] = this.activity.redHsv[1] + ((((Float) valueAnimator.getAnimatedValue()).floatValue() * (this.activity.greenHsv[1] - this.activity.redHsv[1])) / 100.0f);
        this.activity.blendedHsv[2] = this.activity.redHsv[2] + ((((Float) valueAnimator.getAnimatedValue()).floatValue() * (this.activity.greenHsv[2] - this.activity.redHsv[2])) / 100.0f);
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The format pads to four characters with one decimal, so 7.5 shows as 07.5% and 100 shows
        // as 100.0%.
        this.activity.percentageText.setText(String.format("%04.1f%%", floatValue));
    }
}
