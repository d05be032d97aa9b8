/*
 * Started service that posts one sound-alerting notification, which opens LauncherActy, and then
 * stops itself at once.
 */
package com.renvomex.moviemaker.receiver_movi;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.shared.common.util.PrefManager;

import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemakerwithsong.R;

@SuppressLint( "NewApi" )
public class MyNotificationSice extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * All the work runs in the legacy onStart, which the default onStartCommand calls on each
     * start.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        PrefManager.getInstance(getApplicationContext());

        super.onStart(intent, startId);

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.photo_video_maker_with_music_logo)
                .setContentTitle(this.getString(R.string.slide_show_maker))
                .setContentText(this.getString(R.string.create_amazing_video_))
                .setTicker(null);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setAutoCancel(true);
        Intent intent1 = new Intent(this, LauncherActy.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_ONE_SHOT lets the tap be sent once; FLAG_UPDATE_CURRENT makes a new start update an
        // existing matching pending intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent1,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);

        NotificationManager manager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        // The fixed id 1 makes each start replace the earlier notification instead of adding
        // another.
        manager.notify(1, builder.build());


        // The posted notification stays visible after the service stops.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
