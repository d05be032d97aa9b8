/*
 * Background thread for the splash screen. It waits three seconds and then, only if
 * SplashActivity.hasStoragePermission returns true, starts LauncherActy and finishes the splash.
 * Without the permission the thread simply ends and the splash stays open.
 */
package app.listeners;

import android.content.Intent;

import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemaker.activy_movi.SplashActivity;

public class SplashDelayThread extends Thread {
    public final SplashActivity splashActivity;

    public SplashDelayThread(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        Intent intent;
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (!SplashActivity.hasStoragePermission(splashActivity)) {
                return;
            }
            splashActivity.startActivity(new Intent(splashActivity, LauncherActy.class));
            splashActivity.finish();
            return;
        } catch (Throwable e2) {
            if (SplashActivity.hasStoragePermission(splashActivity)) {
                splashActivity.startActivity(new Intent(splashActivity, LauncherActy.class));
                splashActivity.finish();
            }
            throw e2;
        }
        if (!SplashActivity.hasStoragePermission(splashActivity)) {
            return;
        }
        intent = new Intent(splashActivity, LauncherActy.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
