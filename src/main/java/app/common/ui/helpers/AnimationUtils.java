package app.common.ui.helpers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvomex.moviemakerwithsong.R;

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

    /** A row of a text list. */
    public static TextView listRow(Context context) {
        TextView view = new TextView(context);
        view.setPadding(32, 24, 32, 24);
        view.setTextSize(17);
        return view;
    }

    /** Marks a row of a list as the chosen one, or not, as the tabs of the text editor are. */
    public static void showChosen(TextView view, boolean chosen) {
        setTextColor(view.getContext(), chosen ? R.color.white : R.color.text_color, view);
        view.setBackgroundColor(chosen ? view.getResources().getColor(R.color.colorPrimaryDarkShadow) : 0);
    }
}
