package app.movie.maker.util;

import android.content.Intent;
import android.view.View;

/**
 * Opens a screen from the view that was tapped.
 */
public class ActivityLauncher {
    public static void launch(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }
}
