/*
 * Builds a plain-text ACTION_SEND intent and opens it through a chooser titled "Share app".
 */
package app.movie.core.listeners;

import android.content.Intent;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemakerwithsong.R;

/** Shares the app's name and its store link. */
public class ShareAppClick implements View.OnClickListener {
    public final LauncherActy activity;

    public ShareAppClick(LauncherActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\nmarket://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share app"));
    }
}
