/*
 * Checks the daily reminder end to end under Robolectric. A repeating alarm at 8:45 is already
 * scheduled before either test acts, and firing it posts notification 1, which opens the launcher.
 * Turning off the settings checkbox stops the notification, and the boot receiver re-arms the
 * alarm only while the checkbox is on. fireAlarm stands in for the system delivering the alarm,
 * since Robolectric neither fires alarms nor runs started services by itself.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemaker.activy_movi.SettingsActy;
import com.renvomex.moviemaker.receiver_movi.AlarmManagerBroar;
import com.renvomex.moviemaker.receiver_movi.BootCompleteRr;
import com.renvomex.moviemaker.receiver_movi.MyNotificationSice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Calls the receiver directly with an explicit intent. If the receiver asked for a service,
     * the application shadow has recorded that intent, and the service is built and given one
     * start command so its work runs before fireAlarm returns. If no service was asked for,
     * nothing more runs.
     */
    private void fireAlarm() {
        new AlarmManagerBroar().onReceive(context, new Intent(context, AlarmManagerBroar.class));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) Robolectric.buildService(MyNotificationSice.class, service).create().startCommand(0, 1);
    }

    @Test
    public void theDailyAlarmPostsTheReminderThatOpensTheLauncher() throws Exception {
        // Nothing in this test schedules an alarm, so the one read back was set up while the
        // application started.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The trigger instant is read through a Calendar in the default time zone, so the asserts
        // check the local wall-clock hour and minute.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        fireAlarm();
        Notification reminder = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(context.getString(com.renvomex.moviemakerwithsong.R.string.slide_show_maker), shadowOf(reminder).getContentTitle());
        // The content intent is a PendingIntent; its shadow hands back the wrapped Intent, so the
        // target activity can be compared by class name.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(LauncherActy.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void withTheReminderOffNothingIsPostedAndBootRearmsOnlyWhenOn() {
        // setup() takes the activity through create, start and resume, so the preference screen
        // exists and shows its default values.
        SettingsActy settings = Robolectric.buildActivity(SettingsActy.class).setup().get();
        CheckBoxPreference daily = (CheckBoxPreference) settings.findPreference("pref_key_daily_alert");
        assertTrue(daily.isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference("IS_ORIGNAL")).isChecked());
        assertEquals(false, ((CheckBoxPreference) settings.findPreference("notification_flesh")).isChecked());
        // The next assert shows that unchecking the box is written to the default shared
        // preferences at once.
        daily.setChecked(false);
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_daily_alert", true));
        fireAlarm();
        assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels by an equal PendingIntent (request code 0, same target class), so any alarm
        // found afterwards can only have come from the boot receiver.
        alarms.cancel(android.app.PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmManagerBroar.class), 0));
        new BootCompleteRr().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the reminder off, boot must leave no alarm.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        daily.setChecked(true);
        new BootCompleteRr().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
    }
}
