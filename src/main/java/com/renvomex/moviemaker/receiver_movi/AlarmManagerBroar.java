/*
 * Schedules a daily wake-up alarm whose broadcast comes back to this same receiver, and on each
 * delivery starts MyNotificationSice when the daily-alert preference allows it. scheduleDailyAlarm
 * builds the pending broadcast, cancels any earlier one and sets the new trigger; onReceive only
 * checks the preference.
 */
package com.renvomex.moviemaker.receiver_movi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.shared.common.util.PrefManager;

import java.util.Calendar;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
@SuppressLint("NewApi")
public class AlarmManagerBroar extends BroadcastReceiver {

    /**
     * Static, so the manager fetched by the latest scheduleDailyAlarm call is shared by every
     * instance.
     */
    public static AlarmManager alarmManager;
    public PrefManager appPrefs;


    // Schedules this receiver for 8:45 today, repeating daily on most devices.
     public void scheduleDailyAlarm(Context context) {

        Intent alarmIntent = new Intent(context, AlarmManagerBroar.class);

        // Request code 0 and the same explicit component give an equivalent PendingIntent on each
        // call, which is what lets the cancel below remove an earlier schedule.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        Calendar calendar=Calendar.getInstance();
        // Keeps today's date and sets 8:45:00 local time; milliseconds stay as getInstance
        // returned them. If 8:45 has already passed, the trigger is in the past and AlarmManager
        // delivers it right away.
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),8,45,0);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first keeps at most one schedule for this intent.
        alarmManager.cancel(intent);

        if (Build.VERSION.SDK_INT < 19) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, intent);
        } else {
            // The model name is compared in lower case, so "XT1022" matches too.
            if (Build.MODEL.toLowerCase().equals("xt1022")) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, intent);
            }else  if (Build.MODEL.toLowerCase().equals("asus_z00ed")) {
                // For this one model the app's first task is hidden from recents, and a single
                // exact alarm is set instead of a repeating one.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                    if (appTasks != null && appTasks.size() > 0) {
                        appTasks.get(0).setExcludeFromRecents(true);
                    }
                }
                // setExact fires once with no interval, so nothing here schedules the following
                // day on this model.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, intent);
            }


        }



    }






    @Override
    public void onReceive(Context context, Intent intent) {

        appPrefs=PrefManager.getInstance(context);
        // An unset preference counts as on.
        if(appPrefs.prefs.getBoolean("pref_key_daily_alert",true)) {
            Intent startService = new Intent(context, MyNotificationSice.class);
            context.startService(startService);
        }
    }


}
