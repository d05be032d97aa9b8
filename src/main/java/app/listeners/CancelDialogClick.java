/*
 * Dialog button handler that cancels its dialog; the launcher activity passed in is neither kept
 * nor used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renvomex.moviemaker.activy_movi.LauncherActy;

public class CancelDialogClick implements DialogInterface.OnClickListener {
    public CancelDialogClick(LauncherActy launcherActy) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
