/*
 * Button handler for a splash-screen dialog. The positive button calls
 * SplashActivity.hasStoragePermission again, and the negative button finishes the activity. Any
 * other button, such as neutral, does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renvomex.moviemaker.activy_movi.SplashActivity;

public class SplashExitDialogListener implements DialogInterface.OnClickListener {

    private final SplashActivity splashActivity;

    public SplashExitDialogListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                SplashActivity.hasStoragePermission(splashActivity);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                splashActivity.finish();
                break;
        }
    }
}
