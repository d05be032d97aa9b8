/*
 * Follows the camera-driven movie suggestion. Photos saved while the camera is in use reach
 * CameraStateRr as NEW_PICTURE broadcasts, and the receiver starts the service that the test
 * builds as CameraStateSe. Once the camera is free again, three new photos produce an
 * ELAPSED_REALTIME alarm whose intent starts CameraHelpine, while two photos produce none. The
 * helper posts notification 307, which asks to create a movie and opens the arrange screen.
 * AppConstants carries state between these parts, so setUp resets it before each test.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemaker.receiver_movi.CameraHelpine;
import com.renvomex.moviemaker.receiver_movi.CameraStateRr;
import com.renvomex.moviemaker.receiver_movi.CameraStateSe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.shared.common.util.AppConstants;
import app.shared.common.util.StorageHelper;
import slideshow.engine.core.camera.CameraAvailabilityCallback;

@RunWith(RobolectricTestRunner.class)
public class CameraSuggestionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built on the first shot from the service the receiver asked for, then reused, so later shots
     * in the same test do not create a second instance.
     */
    private CameraStateSe watcher;

    @Before
    public void setUp() {
        TestDevice.setUp();
        // These static capture fields would otherwise carry one test's session into the next.
        AppConstants.capturedPaths.clear();
        AppConstants.captureStartTime = -1;
        AppConstants.cameraServiceRunning = false;
        AppConstants.exportDone = false;
    }

    /** The camera app saves a photo and broadcasts it, as the device does. */
    private void shoot(String name, long time) throws Exception {
        // Writes a real JPEG into DCIM/Camera so the media store can find it by its path.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(TestDevice.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // session passes now + 1000 + i, so IMG_0 is dated one second after the session starts and
        // each later photo one millisecond after the one before.
        file.setLastModified(time);
        long id;
        // Looks up the media-store id by _data path, because the broadcast carries a content URI
        // rather than a file path.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }
        Intent broadcast = new Intent("android.hardware.action.NEW_PICTURE",
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
        // The receiver is called directly instead of through the broadcast system.
        new CameraStateRr().onReceive(context, broadcast);
        if (watcher == null) {
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            watcher = Robolectric.buildService(CameraStateSe.class, start).create().startCommand(0, 1).get();
        }
    }

    private ShadowAlarmManager.ScheduledAlarm session(int photos) throws Exception {
        // The callback is driven by hand: camera 0 is marked unavailable while the shots are
        // taken, then available again.
        CameraAvailabilityCallback camera = new CameraAvailabilityCallback(null);
        camera.onCameraUnavailable("0");
        long now = System.currentTimeMillis();
        for (int i = 0; i < photos; i++) shoot("IMG_" + i + ".jpg", now + 1000 + i);
        camera.onCameraAvailable("0");
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Polls for up to 4 s of real time, advancing the main looper 50 ms at a time, and returns
        // the first ELAPSED_REALTIME alarm. Null means no suggestion was scheduled within that
        // window.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                if (alarm.getType() == AlarmManager.ELAPSED_REALTIME) return alarm;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void threeNewPhotosGiveTheSuggestionThatOpensThemForArranging() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = session(3);
        // The three shots already form the selection before the suggestion is acted on.
        assertEquals(3, MyApplican_movi.instance.getSelectedImages().size());
        assertNotEquals(0, shadowOf(watcher).getLastForegroundNotificationId());
        Intent suggestion = shadowOf(alarm.operation).getSavedIntent();
        // Turns off the ring preference, so the posted notification must carry no DEFAULT_SOUND,
        // as checked below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notification_ring", false).commit();
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_0.jpg");
        // imageUris mixes a real file path with a content URI for an id that has no row. The
        // helper still has to post the notification.
        AppConstants.imageUris = new ArrayList<>(Arrays.asList(shot.getAbsolutePath(),
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999999).toString()));
        CameraHelpine helper = Robolectric.buildService(CameraHelpine.class, suggestion).create().startCommand(0, 1).get();
        assertNotEquals(0, shadowOf(helper).getLastForegroundNotificationId());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears asynchronously, so the test waits up to 10 s for id 307.
        TestDevice.waitFor(() -> shadowOf(notifications).getNotification(307) != null, 10000);
        Notification posted = shadowOf(notifications).getNotification(307);
        assertEquals("Create " + AppConstants.movieName() + " Movie?", posted.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertTrue(posted.extras.get(NotificationCompat.EXTRA_PICTURE) != null);
        assertEquals(0, posted.defaults & Notification.DEFAULT_SOUND);
        // The helper also writes a first frame into the tmp folder of the storage directory.
        assertTrue(new File(StorageHelper.getStorageDir(context), "tmp/frame_00001.jpg").exists());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ImageEditActty.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isFromCameraNotification", false));
    }

    @Test
    public void aPhotoGoneBeforeItsBroadcastIsPassedOver() {
        // An id with no media-store row stands for a photo that is gone before its broadcast
        // arrives. Nothing is recorded and no service is started.
        new CameraStateRr().onReceive(context, new Intent("android.hardware.action.NEW_PICTURE",
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999999)));
        assertEquals(0, AppConstants.capturedPaths.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void twoNewPhotosGiveNoSuggestion() throws Exception {
        // Two photos schedule no alarm within the polling window and leave the selection empty.
        assertNull(session(2));
        assertEquals(0, MyApplican_movi.instance.getSelectedImages().size());
    }
}
