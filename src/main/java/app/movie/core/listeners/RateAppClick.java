/*
 * A tap handler that passes the launcher screen to its static store-opening helper.
 */
package app.movie.core.listeners;

import android.view.View;

import com.renvomex.moviemaker.activy_movi.LauncherActy;

public class RateAppClick implements View.OnClickListener {
    public final LauncherActy activity;

    public RateAppClick(LauncherActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LauncherActy.openMarketStatic(activity);
    }
}
