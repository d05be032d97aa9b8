/*
 * Dialog button handler that closes the launcher activity passed to its constructor, ignoring
 * which dialog and button fired it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renvomex.moviemaker.activy_movi.LauncherActy;

public class FinishActivityClick implements DialogInterface.OnClickListener {
    public final LauncherActy activity;

    public FinishActivityClick(LauncherActy launcherActy) {
        activity = launcherActy;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
