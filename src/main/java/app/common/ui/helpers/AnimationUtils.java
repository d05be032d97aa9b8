package app.common.ui.helpers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Small view helpers of the text editor and the ad listeners.
 */
public class AnimationUtils {
    public static String concat(String text, int number) {
        return text + number;
    }

    public static String concatText(String text, String suffix) {
        return text + suffix;
    }

    public static String concatNumber(String text, int number) {
        return text + number;
    }

    public static void startAnimation(Context context, int animRes, View view) {
        view.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, animRes));
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }
}
