/*
 * Re-registers the daily alarm through AlarmManagerBroar.scheduleDailyAlarm whenever it receives a
 * broadcast and the daily-alert preference is on or unset; the intent is not inspected.
 */
package com.renvomex.moviemaker.receiver_movi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.shared.common.util.PrefManager;

public class BootCompleteRr  extends BroadcastReceiver {

    public AlarmManagerBroar alarmReceiver;
    @Override
    public void onReceive(Context context, Intent intent) {

        PrefManager prefManager=PrefManager.getInstance(context);

        if(prefManager.prefs.getBoolean("pref_key_daily_alert",true)){
            // A fresh receiver instance is only a carrier for the scheduling method.
            alarmReceiver = new AlarmManagerBroar();
            alarmReceiver.scheduleDailyAlarm(context);
        }

    }
}
