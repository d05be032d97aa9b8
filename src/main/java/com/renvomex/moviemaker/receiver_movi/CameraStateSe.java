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
import android.graphics.BitmapFactory;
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
import app.shared.common.util.BuildFlags;
import app.shared.common.util.PrefManager;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Foreground service that checks every 500 ms for a finished camera session, collects the images
 * shot during it and, when there are at least 3, hands them on for a slideshow.
 */
public class CameraStateSe extends Service {
    public String cameraDirPath, alternateCameraPath;
    public CameraWatcherThread watcherThread = new CameraWatcherThread();
    public Handler uiHandler, postHandler = new Handler();
    public List<String> capturedImagePaths;
    public PrefManager prefManager;
    public boolean noFrontCamera = false;
    public Context appContext;
    public CameraAvailabilityCallback availabilityCallback;

    public int findFrontCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            // A facing value of 1 is Camera.CameraInfo.CAMERA_FACING_FRONT.
            if (cameraInfo.facing == 1) {
                return i;
            }
        }
        // Read by the pre-Lollipop probe in run(), which then skips opening camera 1.
        noFrontCamera = true;
        return -1;
    }

    @SuppressLint( "NewApi" )
    public void registerCameraCallback() {
        new CameraScanHelper(this);
        CameraManager cameraManager = (CameraManager) appContext.getSystemService("camera");
        try {
            for (String id : cameraManager.getCameraIdList()) {
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 21) //21-Lollipop
        {
            // Availability callbacks arrive on uiHandler, so onCreate must create it before
            // calling this.
            cameraManager.registerAvailabilityCallback(availabilityCallback = new CameraAvailabilityCallback(this), this.uiHandler);
        }
    }

    public class ImageListTask extends AsyncTask<Void, Integer, Void> {
        public Context context;
        public PrefManager prefs = PrefManager.getInstance(context);

        public ImageListTask(Context context2) {
            this.context = context2;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... unused) {
            // capturedImagePaths is filled by the watcher thread before the task is started; with
            // null nothing is added, but onPostExecute still reads it.
            if (CameraStateSe.this.capturedImagePaths != null) {
                // sortedImagePaths is shared static state, cleared here and after use so that
                // earlier entries never mix in.
                if (AppConstants.sortedImagePaths.size() > 0) {
                    AppConstants.sortedImagePaths.clear();
                }
                for (int i = 0; i < CameraStateSe.this.capturedImagePaths.size(); i++) {
                    AppConstants.sortedImagePaths.add(CameraStateSe.this.capturedImagePaths.get(i));
                }
                // Plain String.compareTo on full paths, so ".../IMG_10.jpg" sorts before
                // ".../IMG_9.jpg".
                Collections.sort(AppConstants.sortedImagePaths, new StringComparator());
                for (int i = 0; i < AppConstants.sortedImagePaths.size(); i++) {
                    ImageItem o = new ImageItem();
                    o.path = AppConstants.sortedImagePaths.get(i);
                    o.folderName = "Camera";
                    MyApplican_movi.instance.addImage(o);
                }
                if (AppConstants.sortedImagePaths.size() > 0) {
                    AppConstants.sortedImagePaths.clear();
                }
                SharedPreferences.Editor editor = prefs.prefs.edit();
                // Records that camera images were added to the application's image list.
                editor.putString("OPEN_CAMERA_BUCKET", "YES");
                editor.commit();
                System.gc();

            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            Intent intent = new Intent(CameraStateSe.this.getApplicationContext(), CameraHelpine.class);
            intent.setPackage(CameraStateSe.this.getPackageName());
            // Sends the paths in query order (newest first), not the sorted copy.
            intent.putExtra("imglist", CameraStateSe.this.capturedImagePaths.toArray(new String[CameraStateSe.this.capturedImagePaths.size()]));
            AlarmManager alarmManager = (AlarmManager) CameraStateSe.this.getApplicationContext().getSystemService(ALARM_SERVICE);
            PendingIntent service = PendingIntent.getService(CameraStateSe.this.getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);
            // Type 3 is ELAPSED_REALTIME, matching the elapsedRealtime() base, so it fires about 1
            // s later. FLAG_ONE_SHOT lets the PendingIntent be sent only once.
            alarmManager.set(3, SystemClock.elapsedRealtime() + 1000, service);
            super.onPostExecute(unused);
        }
    }

    public class CameraWatcherThread extends Thread {
        public Runnable pollTask;

        public CameraWatcherThread() {
            new BitmapFactory.Options();
            this.pollTask = new CameraPollRunnable(this);
        }

        @SuppressLint( "NewApi" )
        public List<String> queryCameraImages(Context context) {
            boolean matches;
            String[] strArr2 = {"_data", "date_added", "datetaken"};
            // The "%" suffix makes the LIKE a prefix match on the folder path.
            Cursor query = CameraStateSe.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr2, "_data like(?) AND datetaken>=?", new String[]{CameraStateSe.this.cameraDirPath + "%", String.valueOf(AppConstants.captureStartTime)}, "date_added DESC");
            // The alternate folder is queried only when the primary one gives no rows.
            if (query.getCount() <= 0) {
                query.close();
                query = CameraStateSe.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr2, "_data like(?) AND datetaken>=?", new String[]{CameraStateSe.this.alternateCameraPath + "%", String.valueOf(AppConstants.captureStartTime)}, "date_added DESC");
            }
            ArrayList<String> arrayList = new ArrayList<String>();
            StringBuilder sb = new StringBuilder();
            sb.append(" query count=");
            sb.append(query.getCount());
            boolean z = BuildFlags.enabled;
            if (query.moveToFirst()) {
                int columnIndex = query.getColumnIndex("datetaken");
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                do {
                    if (query.getString(columnIndexOrThrow).contains(AppConstants.cameraDir)) {
                        // Repeats the query's datetaken >= start test on each row.
                        if (query.getLong(columnIndex) - AppConstants.captureStartTime >= 0) {
                            matches = true;
                        } else {
                            matches = false;
                        }
                        if (matches) {
                            String string = query.getString(columnIndexOrThrow);
                            int i = 0;
                            // Linear scan of capturedPaths per row, so cost grows with rows ×
                            // list size.
                            while (true) {
                                if (i < AppConstants.capturedPaths.size()) {
                                    if (AppConstants.capturedPaths.get(i).equals(string)) {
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
                                arrayList.add(query.getString(columnIndexOrThrow));
                            }
                        }
                    }
                } while (query.moveToNext());
            }
            query.close();
            return arrayList;
        }

        @Override
        @SuppressLint( "NewApi" )
        public void run() {
            boolean z;
            // Polls until the service is destroyed, which interrupts it.
            while (true) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                // -1 means unset. A session is processed only once both start and end times are
                // set.
                if (AppConstants.captureStartTime != -1 && AppConstants.captureEndTime != -1) {
                    // Before API 21 there is no availability callback, so the cameras are probed
                    // by opening them. Camera.open throws while another app holds a camera.
                    if (Build.VERSION.SDK_INT < 21) {
                        boolean z3 = BuildFlags.enabled;
                        try {
                            Camera open = Camera.open(0);
                            if (open != null) {
                                open.stopPreview();
                                open.release();
                            }
                            z = false;
                            // Camera 1 is probed only when a front camera was found.
                            if (!CameraStateSe.this.noFrontCamera) {
                                try {
                                    Camera open2 = Camera.open(1);
                                    if (open2 != null) {
                                        open2.stopPreview();
                                        open2.release();
                                    }
                                    z = false;
                                } catch (RuntimeException ex) {
                                    ex.printStackTrace();
                                    z = true;
                                }
                            }
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                            z = true;
                        }
                        // A camera is still busy, so the times are kept and the probe repeats on
                        // the next tick.
                        if (z) {
                            boolean z4 = BuildFlags.enabled;
                        } else {
                            CameraStateSe cameraStateSe = CameraStateSe.this;
                            cameraStateSe.capturedImagePaths = queryCameraImages(cameraStateSe.getApplicationContext());
                            // With fewer than 3 images nothing is handed on, yet the times are
                            // still reset and the session is dropped.
                            if (CameraStateSe.this.capturedImagePaths.size() >= 3) {
                                SharedPreferences.Editor editor = CameraStateSe.this.prefManager.prefs.edit();
                                editor.putBoolean("pref_key_saveing_cam_img", true);
                                editor.commit();
                                if (AppConstants.usePollTask) {
                                    // postHandler belongs to the thread that created the service,
                                    // so pollTask runs there, not on this thread.
                                    CameraStateSe.this.postHandler.post(this.pollTask);
                                } else {
                                    List<String> f = CameraStateSe.this.capturedImagePaths;
                                    // Snapshot of the paths for code that reads
                                    // AppConstants.newImagePaths.
                                    AppConstants.newImagePaths = (String[]) f.toArray(new String[f.size()]);
                                    new ImageListTask(CameraStateSe.this.getApplicationContext()).execute(new Void[0]);
                                }
                            }
                            // Reset so the same session is not processed again on the next tick.
                            AppConstants.captureStartTime = -1;
                            AppConstants.captureEndTime = -1;
                        }
                    } else if (AppConstants.cameraOpened && AppConstants.cameraClosed) {
                        CameraStateSe cameraStateSe2 = CameraStateSe.this;
                        cameraStateSe2.capturedImagePaths = queryCameraImages(cameraStateSe2.getApplicationContext());
                        if (CameraStateSe.this.capturedImagePaths.size() >= 3) {
                            SharedPreferences.Editor editor2 = CameraStateSe.this.prefManager.prefs.edit();
                            editor2.putBoolean("pref_key_saveing_cam_img", true);
                            editor2.commit();
                            if (AppConstants.usePollTask) {
                                CameraStateSe.this.postHandler.post(this.pollTask);
                            } else {
                                List<String> f2 = CameraStateSe.this.capturedImagePaths;
                                AppConstants.newImagePaths = (String[]) f2.toArray(new String[f2.size()]);
                                StringBuilder sb = new StringBuilder();
                                sb.append("run() ");
                                sb.append(CameraStateSe.this.prefManager.prefs.getBoolean("pref_key_saveing_cam_img", false));
                                boolean z6 = BuildFlags.enabled;
                                new ImageListTask(CameraStateSe.this.getApplicationContext()).execute(new Void[0]);
                            }
                        }
                        AppConstants.captureStartTime = -1;
                        AppConstants.captureEndTime = -1;
                    } else {
                        boolean z9 = BuildFlags.enabled;
                    }
                }
            }
        }
    }

    class StringComparator implements Comparator<String> {
        public StringComparator() {
        }

        @Override
        public int compare(String str, String str2) {
            return str.compareTo(str2);
        }
    }

    public void queryCaptureApps() {
        List<ResolveInfo> queryIntentActivities = getApplicationContext().getPackageManager().queryIntentActivities(
                new Intent("android.media.action.IMAGE_CAPTURE"), PackageManager.MATCH_DEFAULT_ONLY);
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < queryIntentActivities.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append("Package Name : ");
            sb.append(queryIntentActivities.get(i).activityInfo.packageName);
            if (BuildFlags.enabled) {
            }
            paths.add(queryIntentActivities.get(i).activityInfo.packageName);
        }
    }

    /**
     * Sets cameraDirPath to DCIM/Camera on primary storage. alternateCameraPath is set to
     * DCIM/Camera on any other storage root that has a DCIM folder; the last match wins, and it
     * stays null if there is none.
     */
    public void findCameraFolder() {
        File file2 = new File(Environment.getExternalStorageDirectory().getParent());
        this.cameraDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        sb.append(this.cameraDirPath);
        sb.append("/Camera");
        this.cameraDirPath = sb.toString();
        // Scans two levels above external storage: for /storage/emulated/0 it lists the children
        // of /storage.
        // listFiles gives null where the folder can't be listed; then there is no alternate.
        File[] storageRoots = new File(file2.getParent()).listFiles();
        if (storageRoots != null) for (File file3 : storageRoots) {
            File file4 = new File(file3.getAbsolutePath() + "/DCIM");
            if (file4.exists() && !this.cameraDirPath.equals(file4.getAbsolutePath() + "/Camera")) {
                this.alternateCameraPath = file4.getAbsolutePath() + "/Camera";
            }
        }
    }

    /**
     * Order matters: uiHandler and appContext must exist before registerCameraCallback, and
     * noFrontCamera must be set before the watcher probes cameras.
     */
    @Override
    public void onCreate() {
        boolean z = BuildFlags.enabled;
        this.uiHandler = new Handler();
        queryCaptureApps();
        this.appContext = getApplicationContext();
        this.prefManager = PrefManager.getInstance(this.appContext);
        findCameraFolder();
        if (Build.VERSION.SDK_INT >= 21) {
            registerCameraCallback();
        }
        findFrontCameraId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.watcherThread.interrupt();
        if (this.availabilityCallback != null) {
            ((CameraManager) getSystemService("camera")).unregisterAvailabilityCallback(this.availabilityCallback);
        }
    }

    @Override
    @SuppressLint( "NewApi" )
    public int onStartCommand(Intent intent, int i, int i2) {
        Intent intent2 = new Intent(getApplicationContext(), ImageEditActty.class);
        Notification build = new Notification.Builder(getApplicationContext()).setSmallIcon(android.R.drawable.ic_media_play).setOngoing(true).setContentTitle(getString(R.string.slide_show)).setContentText(getString(R.string.create_good_slieshow_)).setContentIntent(PendingIntent.getActivity(this, 0, intent2, 0)).setDefaults(1).setAutoCancel(true).build();
        startForeground(308, build);
        // A Thread can be started only once, so repeated start commands must not restart it.
        if (this.watcherThread.getState() == Thread.State.NEW) {
            this.watcherThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    @SuppressLint( "NewApi" )
    public void onTaskRemoved(Intent intent) {
        // Schedules this service to start again one second after the app's task is removed.
        Intent intent2 = new Intent(getApplicationContext(), CameraStateSe.class);
        intent2.setPackage(getPackageName());
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        PendingIntent service = PendingIntent.getService(getApplicationContext(), 1, intent2, PendingIntent.FLAG_ONE_SHOT);
        alarmManager.set(3, SystemClock.elapsedRealtime() + 1000, service);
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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
