/*
 * Foreground service that watches for photos taken with the device camera and hands them to the
 * app's image list. A watcher thread wakes every 500 ms and waits until both capture times are
 * set. It then checks that the camera is free: before Lollipop it opens and releases the camera,
 * and on later versions it reads the cameraOpened and cameraClosed flags. Next it queries
 * MediaStore for matching images in the DCIM Camera folder. With three or more results it records
 * a preference and then either posts the poll runnable or runs ImageListTask, which adds the
 * sorted paths as images and schedules CameraHelpine. onCreate must locate the folders and the
 * front camera before the thread runs, and onStartCommand starts that thread.
 */
package com.renvomex.moviemaker.receiver_movi;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;

import media.slideshow.app.model.ImageItem;
import slideshow.engine.core.camera.CameraAvailabilityCallback;
import slideshow.engine.core.camera.CameraPollRunnable;
import slideshow.engine.core.camera.CameraScanHelper;
import app.shared.common.util.AppConstants;
import app.shared.common.util.PrefManager;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraStateSe extends Service {
    /**
     * cameraDirPath is the primary DCIM/Camera folder, and alternateCameraPath is a DCIM/Camera
     * folder on another storage root that is queried only when the primary yields no rows;
     * findCameraFolder sets both in onCreate.
     */
    public String cameraDirPath, alternateCameraPath;
    /**
     * Created along with the service but started only in onStartCommand, and only while its state
     * is still NEW, because a second start() on a Thread throws IllegalThreadStateException.
     */
    public CameraWatcherThread watcherThread = new CameraWatcherThread();
    /**
     * uiHandler delivers camera availability callbacks; postHandler is bound to the looper of the
     * thread that builds the service and runs pollTask from there.
     */
    public Handler uiHandler, postHandler = new Handler();
    /**
     * Replaced by each watcher query and then read by ImageListTask, in both its background step
     * and onPostExecute.
     */
    public List<String> capturedImagePaths;
    public PrefManager prefManager;
    /**
     * Set by findFrontCameraId when no front camera exists, so the pre-Lollipop probe never tries
     * to open camera 1.
     */
    public boolean noFrontCamera = false;
    public Context appContext;
    public CameraAvailabilityCallback availabilityCallback;

    /**
     * Walks the legacy camera ids and returns the first front-facing one. With a back camera at 0
     * and a front camera at 1 it returns 1; with no front camera it returns -1 and sets the flag.
     */
    public int findFrontCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        noFrontCamera = true;
        return -1;
    }

    /**
     * Keeps the registered callback in availabilityCallback so onDestroy can unregister it; it
     * reads appContext, so it must run after onCreate assigns that field.
     */
    @SuppressLint( "NewApi" )
    public void registerCameraCallback() {
        new CameraScanHelper(this);
        CameraManager cameraManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            cameraManager.registerAvailabilityCallback(availabilityCallback = new CameraAvailabilityCallback(this), this.uiHandler);
        }
    }

    /**
     * Copies the captured paths into the shared sortedImagePaths, adds each one as a "Camera"
     * ImageItem and records OPEN_CAMERA_BUCKET, all off the main thread; onPostExecute then
     * schedules CameraHelpine.
     */
    public class ImageListTask extends AsyncTask<Void, Integer, Void> {
        public Context context;
        public PrefManager prefs = PrefManager.getInstance(context);

        public ImageListTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... unused) {
            // With no query result, nothing is added and no preference is written.
            if (CameraStateSe.this.capturedImagePaths != null) {
                // Clearing first leaves only this run's paths in the shared list.
                if (AppConstants.sortedImagePaths.size() > 0) {
                    AppConstants.sortedImagePaths.clear();
                }
                for (int i = 0; i < CameraStateSe.this.capturedImagePaths.size(); i++) {
                    AppConstants.sortedImagePaths.add(CameraStateSe.this.capturedImagePaths.get(i));
                }
                // Sorts by plain character order, not numerically, so ".../IMG_20.jpg" comes
                // before ".../IMG_3.jpg" because '2' < '3'.
                Collections.sort(AppConstants.sortedImagePaths, new StringComparator());
                for (int i = 0; i < AppConstants.sortedImagePaths.size(); i++) {
                    ImageItem image = new ImageItem();
                    image.path = AppConstants.sortedImagePaths.get(i);
                    image.folderName = "Camera";
                    MyApplican_movi.instance.addImage(image);
                }
                // Emptied again so that no stale paths stay in the shared list for the next run.
                if (AppConstants.sortedImagePaths.size() > 0) {
                    AppConstants.sortedImagePaths.clear();
                }
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putString("OPEN_CAMERA_BUCKET", "YES");
                editor.commit();
                System.gc();

            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            // The whole path array goes to CameraHelpine as the "imglist" extra, and the service
            // is started through an alarm rather than directly.
            Intent intent = new Intent(CameraStateSe.this.getApplicationContext(), CameraHelpine.class);
            intent.setPackage(CameraStateSe.this.getPackageName());
            intent.putExtra("imglist", CameraStateSe.this.capturedImagePaths.toArray(new String[CameraStateSe.this.capturedImagePaths.size()]));
            AlarmManager alarmManager = (AlarmManager) CameraStateSe.this.getApplicationContext().getSystemService(ALARM_SERVICE);
            PendingIntent service = PendingIntent.getService(CameraStateSe.this.getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);
            // ELAPSED_REALTIME matches the elapsedRealtime() base, so it fires about 1
            // s later. FLAG_ONE_SHOT lets the PendingIntent be sent only once.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, service);
            super.onPostExecute(unused);
        }
    }

    /**
     * Polling thread; its pollTask is built with this thread as argument and is posted to
     * postHandler when usePollTask is set.
     */
    public class CameraWatcherThread extends Thread {
        public Runnable pollTask;

        public CameraWatcherThread() {
            this.pollTask = new CameraPollRunnable(this);
        }

        /**
         * Returns the paths of camera-folder images taken at or after captureStartTime that also
         * appear in AppConstants.capturedPaths, with the most recently added first.
         */
        @SuppressLint( "NewApi" )
        public List<String> queryCameraImages(Context context) {
            boolean matches;
            String[] projection = {"_data", "date_added", "datetaken"};
            // The trailing % makes LIKE match every file under the folder path. The start time
            // goes in as a string argument compared against datetaken.
            Cursor cursor = CameraStateSe.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data like(?) AND datetaken>=?", new String[]{CameraStateSe.this.cameraDirPath + "%", String.valueOf(AppConstants.captureStartTime)}, "date_added DESC");
            // Falls back to the alternate folder only when the primary query returns no rows; if
            // no alternate was found, the pattern becomes "null%".
            if (cursor.getCount() <= 0) {
                cursor.close();
                cursor = CameraStateSe.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data like(?) AND datetaken>=?", new String[]{CameraStateSe.this.alternateCameraPath + "%", String.valueOf(AppConstants.captureStartTime)}, "date_added DESC");
            }
            ArrayList<String> arrayList = new ArrayList<String>();
            if (cursor.moveToFirst()) {
                int dateTakenColumn = cursor.getColumnIndex("datetaken");
                int dataColumn = cursor.getColumnIndexOrThrow("_data");
                do {
                    // Rows must also contain AppConstants.cameraDir in their path.
                    if (cursor.getString(dataColumn).contains(AppConstants.cameraDir)) {
                        // A difference of zero or more keeps the row: a start of 1000 and a
                        // datetaken of 1500 gives 500, so the row is kept.
                        if (cursor.getLong(dateTakenColumn) - AppConstants.captureStartTime >= 0) {
                            matches = true;
                        } else {
                            matches = false;
                        }
                        if (matches) {
                            String path = cursor.getString(dataColumn);
                            int i = 0;
                            // Linear scan of capturedPaths per row, so cost grows with rows ×
                            // list size.
                            while (true) {
                                // A path is kept only if it equals an entry of capturedPaths;
                                // reaching the end of the list without a match drops the row.
                                if (i < AppConstants.capturedPaths.size()) {
                                    if (AppConstants.capturedPaths.get(i).equals(path)) {
                                        matches = true;
                                        break;
                                    }
                                    i++;
                                } else {
                                    matches = false;
                                    break;
                                }
                            }
                            if (matches) {
                                arrayList.add(cursor.getString(dataColumn));
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return arrayList;
        }

        @Override
        @SuppressLint( "NewApi" )
        public void run() {
            boolean cameraBusy;
            // Polls until the service is destroyed, which interrupts it.
            while (true) {
                try {
                    // An interrupt during this sleep ends the thread. If the interrupt arrives
                    // while the thread is working, the next sleep throws at once, so the thread
                    // still stops within one tick.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                // Work starts only once both times are set, meaning neither is -1. Resetting them
                // to -1 afterwards means each capture window is processed once.
                if (AppConstants.captureStartTime != -1 && AppConstants.captureEndTime != -1) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            // Opening succeeds only if no other client holds the camera, and a
                            // RuntimeException is treated as busy. The camera is released at once
                            // so the camera app can reopen it.
                            Camera camera = Camera.open(0);
                            if (camera != null) {
                                camera.stopPreview();
                                camera.release();
                            }
                            cameraBusy = false;
                            if (!CameraStateSe.this.noFrontCamera) {
                                try {
                                    Camera frontCamera = Camera.open(1);
                                    if (frontCamera != null) {
                                        frontCamera.stopPreview();
                                        frontCamera.release();
                                    }
                                    cameraBusy = false;
                                } catch (RuntimeException ex) {
                                    ex.printStackTrace();
                                    cameraBusy = true;
                                }
                            }
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                            cameraBusy = true;
                        }
                        // While a camera is still busy, the times are kept and the probe repeats on
                        // the next tick.
                        if (!cameraBusy) {
                            capturedImagePaths = queryCameraImages(getApplicationContext());
                            // With fewer than three matches nothing is dispatched, but the times
                            // are still reset below.
                            if (CameraStateSe.this.capturedImagePaths.size() >= 3) {
                                SharedPreferences.Editor editor = CameraStateSe.this.prefManager.prefs.edit();
                                editor.putBoolean("pref_key_saveing_cam_img", true);
                                editor.commit();
                                // newImagePaths is filled only on the ImageListTask branch, and
                                // that happens before the task starts.
                                if (AppConstants.usePollTask) {
                                    CameraStateSe.this.postHandler.post(this.pollTask);
                                } else {
                                    List<String> paths = CameraStateSe.this.capturedImagePaths;
                                    AppConstants.newImagePaths = paths.toArray(new String[paths.size()]);
                                    new ImageListTask(CameraStateSe.this.getApplicationContext()).execute();
                                }
                            }
                            AppConstants.captureStartTime = -1;
                            AppConstants.captureEndTime = -1;
                        }
                    } else if (AppConstants.cameraOpened && AppConstants.cameraClosed) {
                        capturedImagePaths = queryCameraImages(getApplicationContext());
                        if (CameraStateSe.this.capturedImagePaths.size() >= 3) {
                            SharedPreferences.Editor editor2 = CameraStateSe.this.prefManager.prefs.edit();
                            editor2.putBoolean("pref_key_saveing_cam_img", true);
                            editor2.commit();
                            if (AppConstants.usePollTask) {
                                CameraStateSe.this.postHandler.post(this.pollTask);
                            } else {
                                List<String> paths = CameraStateSe.this.capturedImagePaths;
                                AppConstants.newImagePaths = paths.toArray(new String[paths.size()]);
                                new ImageListTask(CameraStateSe.this.getApplicationContext()).execute();
                            }
                        }
                        AppConstants.captureStartTime = -1;
                        AppConstants.captureEndTime = -1;
                    }
                }
            }
        }
    }

    /**
     * Compares strings in their natural lexicographic order through String.compareTo.
     */
    class StringComparator implements Comparator<String> {
        public StringComparator() {
        }

        @Override
        public int compare(String first, String second) {
            return first.compareTo(second);
        }
    }

    /**
     * Collects the package names of activities that answer ACTION_IMAGE_CAPTURE with the default
     * category.
     */
    public void queryCaptureApps() {
        List<ResolveInfo> captureApps = getApplicationContext().getPackageManager().queryIntentActivities(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < captureApps.size(); i++) {
            paths.add(captureApps.get(i).activityInfo.packageName);
        }
    }

    /**
     * Sets the primary folder to the public DCIM/Camera. It then takes as alternate the
     * DCIM/Camera of any storage root that has a DCIM folder other than the primary.
     */
    public void findCameraFolder() {
        File externalParent = new File(Environment.getExternalStorageDirectory().getParent());
        this.cameraDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
        // Scans two levels above external storage: for /storage/emulated/0 it lists the children
        // of /storage.
        // listFiles gives null where the folder can't be listed; then there is no alternate.
        File[] storageRoots = new File(externalParent.getParent()).listFiles();
        if (storageRoots != null) for (File storageRoot : storageRoots) {
            File dcim = new File(storageRoot.getAbsolutePath() + "/DCIM");
            // Each later match overwrites the previous one, so the last qualifying root in listing
            // order wins.
            if (dcim.exists() && !this.cameraDirPath.equals(dcim.getAbsolutePath() + "/Camera")) {
                this.alternateCameraPath = dcim.getAbsolutePath() + "/Camera";
            }
        }
    }

    /**
     * The order matters here: appContext must be set before registerCameraCallback reads it, and
     * the folders and noFrontCamera must be set before the watcher thread can query or probe.
     */
    @Override
    public void onCreate() {
        this.uiHandler = new Handler();
        queryCaptureApps();
        this.appContext = getApplicationContext();
        this.prefManager = PrefManager.getInstance(this.appContext);
        findCameraFolder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerCameraCallback();
        }
        findFrontCameraId();
    }

    /**
     * The interrupt stops the watcher at its next sleep. The callback is unregistered only if
     * registration happened, that is, only on Lollipop and later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.watcherThread.interrupt();
        if (this.availabilityCallback != null) {
            ((CameraManager) getSystemService(Context.CAMERA_SERVICE)).unregisterAvailabilityCallback(this.availabilityCallback);
        }
    }

    /**
     * Promotes the service to the foreground with notification id 308, which opens ImageEditActty.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    @SuppressLint( "NewApi" )
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent editIntent = new Intent(getApplicationContext(), ImageEditActty.class);
        Notification notification = new Notification.Builder(getApplicationContext()).setSmallIcon(android.R.drawable.ic_media_play).setOngoing(true).setContentTitle(getString(R.string.slide_show)).setContentText(getString(R.string.create_good_slieshow_)).setContentIntent(PendingIntent.getActivity(this, 0, editIntent, 0)).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).build();
        startForeground(308, notification);
        if (this.watcherThread.getState() == Thread.State.NEW) {
            this.watcherThread.start();
        }
        return START_STICKY;
    }

    /**
     * When the app's task is removed, schedules a one-shot alarm that restarts this service about
     * one second later.
     */
    @Override
    @SuppressLint( "NewApi" )
    public void onTaskRemoved(Intent intent) {
        Intent restartIntent = new Intent(getApplicationContext(), CameraStateSe.class);
        restartIntent.setPackage(getPackageName());
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        PendingIntent service = PendingIntent.getService(getApplicationContext(), 1, restartIntent, PendingIntent.FLAG_ONE_SHOT);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, service);

        super.onTaskRemoved(intent);
    }

    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(intent);
    }

    @Override
    public boolean stopService(Intent intent) {
        return super.stopService(intent);
    }

    /**
     * Returns null, so clients can't bind; the service runs only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
