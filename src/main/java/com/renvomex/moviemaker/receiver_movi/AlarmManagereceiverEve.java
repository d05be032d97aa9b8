/*
 * On any broadcast it receives, starts MyNotificationSice if the daily-alert preference is on or
 * was never set; the incoming intent's action and extras are not read.
 */
package com.renvomex.moviemaker.receiver_movi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.shared.common.util.PrefManager;

@TargetApi(Build.VERSION_CODES.KITKAT)
@SuppressLint("NewApi")
public class AlarmManagereceiverEve extends BroadcastReceiver {

    public PrefManager appPrefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        appPrefs=PrefManager.getInstance(context);
        // The default of true means alerts run until the user turns them off.
        if(appPrefs.prefs.getBoolean("pref_key_daily_alert",true)){
            Intent startService = new Intent(context, MyNotificationSice.class);
            context.startService(startService);
        }
    }


}
