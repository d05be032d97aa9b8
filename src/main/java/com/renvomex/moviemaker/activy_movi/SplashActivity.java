/*
 * Splash screen that initializes two ad SDKs, starts a delay thread, and gates entry to the
 * launcher screen on the write-external-storage permission. checkStoragePermission, also reachable
 * through hasStoragePermission, either reports that the permission is held or issues a request
 * with code 1. The answer arrives in onRequestPermissionsResult, which opens LauncherActy when
 * granted or shows an explanatory dialog when the system allows a rationale.
 */
package com.renvomex.moviemaker.activy_movi;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.listeners.AdInitializer;
import app.listeners.SplashDelayThread;
import app.listeners.SplashExitDialogListener;

import com.facebook.ads.AudienceNetworkAds;
import com.renvomex.moviemakerwithsong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    // Static bridge to checkStoragePermission.
    public static boolean hasStoragePermission(SplashActivity activity) {
        return activity.checkStoragePermission();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, so the no-title and fullscreen
        // settings precede the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.actiy_splash);
        AudienceNetworkAds.initialize(this);
        AdInitializer.initialize(this);
        // The delay thread starts last, after both SDK initializations have been called.
        new SplashDelayThread(this).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request made in checkStoragePermission.
        if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<>();
            // 0 is PackageManager.PERMISSION_GRANTED; this entry is overwritten by the real result
            // whenever the permission appears in the arrays.
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
            // An empty result array, as for an interrupted request, leads to no action.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get("android.permission.WRITE_EXTERNAL_STORAGE").intValue() == 0) {
                    startActivity(new Intent(this, LauncherActy.class));
                    finish();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    SplashExitDialogListener dialogListener = new SplashExitDialogListener(this);
                    new AlertDialog.Builder(this).setMessage("Storage Permissions are required for this app").setPositiveButton("OK", dialogListener).setNegativeButton("Cancel", dialogListener).create().show();
                }
            }
        }
    }


    public final boolean checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        List<String> listPermissionsNeeded = new ArrayList<>();
        // Any nonzero result means the permission is not held.
        if (result != 0) {
            listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        // The request is asynchronous, so false is returned immediately and the user's choice
        // arrives later in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        return false;
    }
}
