/*
 * Runs as a foreground service that turns the selected images into numbered JPEG frames and then
 * offers the movie through a notification. onStartCommand stores the optional "imglist" extra, and
 * SlideshowTask passes it on through AppConstants.imagePaths and starts FrameExportTask from
 * onPostExecute. FrameExportTask reads AppConstants.imageUris, writes one frame per decodable
 * image into the storage tmp folder and rebuilds AppConstants.frameFiles. Its onPostExecute sorts
 * the frames, builds a two-image preview from imagePaths, posts the notification and stops the
 * service. All hand-offs go through AppConstants statics, so the tasks depend on screenWidth,
 * imageUris and exportDone being set as they run.
 */
package com.renvomex.moviemaker.receiver_movi;

import android.support.v4.app.NotificationCompat;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import app.shared.common.flash.FlashThread;
import app.shared.common.util.AppConstants;
import app.shared.common.util.PrefManager;
import app.shared.common.util.StorageHelper;

import com.renvomex.moviemaker.activy_movi.ImageEditActty;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class CameraHelpine extends Service {

    /**
     * Replaced each time a SlideshowTask reaches onPostExecute.
     */
    public SlideshowTask.FrameExportTask frameExportTask;



    public Context context;
    /**
     * Reset on every start, so a start without the extra passes null on.
     */
    public String[] imgList=null;

    public CameraHelpine() {
        new Handler();
    }

    @Override
    public void onCreate() {

        context=this.getApplicationContext();
        PrefManager.getInstance(context);
    }
    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Foreground notification 309 keeps the service alive while the tasks run; tapping it
        // opens ImageEditActty. FrameExportTask removes it later with stopForeground(true).
        startForeground(309, new Notification.Builder(getApplicationContext()).setSmallIcon(android.R.drawable.ic_media_play).setOngoing(true).setContentTitle(getString(R.string.slide_show)).setContentText(getString(R.string.create_good_slieshow_)).setContentIntent(PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), ImageEditActty.class), 0)).build());

        imgList=null;
        // The extra is optional; when it is missing, imgList stays null and the notification step
        // later only calls stopSelf.
        if(intent!=null&&intent.hasExtra("imglist")) {
            imgList = intent.getStringArrayExtra("imglist");
        }
        // Each start launches a new task chain, so repeated starts rerun the export and overwrite
        // AppConstants.imagePaths.
        new SlideshowTask(context,imgList).execute();

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(),
                CameraHelpine.class);
        restartServiceIntent.setPackage(getPackageName());

        // Request code 1 with FLAG_ONE_SHOT gives a restart intent that can be sent only once.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so the restart fires one second after the
        // task is removed or at the next wake-up.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }


    /**
     * doInBackground does nothing, so the only work here runs on the main thread in onPostExecute,
     * which starts FrameExportTask.
     */
    public class SlideshowTask  extends AsyncTask<Void, Void, Void> {
        public Context context;
        public PrefManager   appPrefs;

        public SlideshowTask(Context context, String[] imgList) {

            appPrefs=PrefManager.getInstance(this.context);
            this.context = context;
            // Publishes the list through the static AppConstants.imagePaths, which
            // FrameExportTask.onPostExecute reads for the preview.
            AppConstants.imagePaths = imgList;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        // Scale and pad a bitmap so that it can be displayed as a square.
        public Bitmap cropToSquare(Bitmap frame) {
            // The square is screenWidth pixels per side in RGB_565 with no alpha, so screenWidth
            // must already be set; FrameExportTask.onPreExecute sets it before doInBackground
            // calls this.
            Bitmap square = Bitmap.createBitmap(AppConstants.screenWidth, AppConstants.screenWidth, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(square);
            BitmapDrawable drawable = new BitmapDrawable(frame);
            // The four values are used in order as left, top, right and bottom for drawing the
            // frame onto the square.
            int[] bounds = AppConstants.calcBounds(frame, AppConstants.screenWidth);
            drawable.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
            drawable.draw(c);
            return square;
        }



        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            // Storage is set up before the export task writes under getStorageDir(context).
            StorageHelper.initStorage(context);
            // Stored in the outer service field, so the latest export task stays reachable from
            // the service.
            frameExportTask = new FrameExportTask();
            frameExportTask.execute();
            super.onPostExecute(aVoid);
        }


        // Writes the selected images as numbered frames, then posts the movie notification.
        public  class FrameExportTask extends AsyncTask<Void, Integer, Void> {



            @Override
            public void onPreExecute() {

                WindowManager wm = (WindowManager)context
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                // Width in pixels of the default display, read on the main thread before
                // doInBackground needs it in cropToSquare.
                AppConstants.screenWidth = display.getWidth();  // deprecated

                super.onPreExecute();
            }


            @Override
            public Void doInBackground(Void... params) {
                // Nothing here creates this folder; if it is missing, opening each frame's stream
                // throws an IOException, which is caught and that frame is skipped.
                String tmpImagesPath =  StorageHelper.getStorageDir(context) + "/tmp";
                Bitmap imageA;

                for (int w = 0; w < AppConstants.imageUris.size(); w++) {
                    String uri = AppConstants.imageUris.get(w);

                    if (uri.startsWith("/")) {
                        String imp = AppConstants.imageUris.get(w).toString();
                        Uri uri1 = Uri.fromFile(new File(imp));
                        uri = uri1.toString();
                    }
                    AppConstants.imageUris.set(w, uri);
                }
                for (int w = 0; w < AppConstants.imageUris.size(); w++) {
                    String url = AppConstants.imageUris.get(w);
                    if (url.startsWith("file:///")) {
                        String url2 = AppConstants.imageUris.get(w).substring(7, AppConstants.imageUris.get(w).length());
                        String url3 = url2.replace("%20", " ");
                        url = url3;
                    } else {
                        Uri uri = Uri.parse(AppConstants.imageUris.get(w));

                        // Content URIs are resolved to a file path through the DATA column. A
                        // query with no rows, or no cursor, gives a null path.
                        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        url = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
                        if (cursor != null) cursor.close();

                    }


                    String urll = url;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Decodes the whole image at full resolution.
                    imageA = BitmapFactory.decodeFile(urll, null);
                    // An image with no path, or one that can't be decoded, gives no frame.
                    if (imageA == null) continue;

                    Bitmap imageC = Bitmap.createScaledBitmap(imageA, imageA.getWidth(), imageA.getHeight(), true);
                    // IS_ORIGNAL defaults to true, which squares every frame; when false the image
                    // is written at its own size.
                    imageC = (appPrefs.prefs.getBoolean("IS_ORIGNAL", true)) ? cropToSquare(imageC) : imageC;

                    try {
                        // The frame number is the list index plus one, padded to five digits: w=0
                        // gives frame_00001.jpg and w=11 gives frame_00012.jpg. Skipped images
                        // leave gaps in the numbering.
                        String fileName = "frame_" + String.format(Locale.US, "%05d", w + 1) + ".jpg";
                        File imgFile = new File(tmpImagesPath, fileName);

                        FileOutputStream out = new FileOutputStream(imgFile);
                        // JPEG quality 70 is used for every frame and for the copy below.
                        imageC.compress(Bitmap.CompressFormat.JPEG, 70, out);
                        out.close();
                        // The first image is also saved as frame_00000.
                        if(w==0) {
                            // Zero-numbered copy of the first image, written next to the regular
                            // frames.
                            String fileName2 = "frame_" + String.format(Locale.US, "%05d", 0) + ".jpg";


                            File imgFile2 = new File(tmpImagesPath, fileName2);

                            FileOutputStream out2 = new FileOutputStream(imgFile2);
                            imageC.compress(Bitmap.CompressFormat.JPEG, 70, out2);
                            out2.close();


                            // From API 19 each file is announced with the media-scanner broadcast;
                            // older versions use the media-mounted broadcast with the file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(imgFile2);
                                mediaScanIntent.setData(contentUri);
                                context.sendBroadcast(mediaScanIntent);
                            } else {
                                context.sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.fromFile(imgFile2)));
                            }

                        }


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(imgFile);
                            mediaScanIntent.setData(contentUri);
                            context.sendBroadcast(mediaScanIntent);
                        } else {
                            context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_MOUNTED,
                                    Uri.fromFile(imgFile)));
                        }

                        // After each written frame the whole tmp folder is listed again, so
                        // frameFiles is rebuilt from scratch and ends up holding every frame file
                        // in the folder, including files left by earlier runs. listFiles gives no
                        // set order, which is why onPostExecute sorts the list.
                        File f = new File(StorageHelper.getStorageDir(context) + "/tmp");

                        if (f.isDirectory()) {

                            if (AppConstants.frameFiles.size() > 0) {
                                AppConstants.frameFiles.clear();
                            }

                            File files[] = f.listFiles();
                            if (files.length > 0) {
                                for (File frameFile : files) {
                                    String path = frameFile.getAbsolutePath();
                                    String filename = path.substring(path.lastIndexOf("/") + 1);
                                    // frame_00000 stays out of the frame list, so the first image
                                    // appears there only once, as frame_00001.
                                    if (!filename.startsWith("frame_00000"))
                                        AppConstants.frameFiles.add(path);
                                }

                            }
                        }

                    } catch (IOException e) {
                        // A failed write skips that frame's scan and relisting, and the loop goes
                        // on to the next image.
                        e.printStackTrace();
                    }
                }


                return null;
            }

            @Override
            public void onPostExecute(Void result) {


                try {
                    // onPostExecute runs on the main thread, so this pause blocks it for one
                    // second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ArrayList<String> frameFiles=AppConstants.frameFiles;
                // The sorted list is stored back in AppConstants.frameFiles for later readers.
                StorageHelper.sortPaths(frameFiles);
                AppConstants.frameFiles=frameFiles;
                // When exportDone is already true, neither branch runs and the service is not
                // stopped here; only the preference reset below takes place.
                if(!AppConstants.exportDone){


                    if(AppConstants.imagePaths!=null) {

                        // The preview needs at least two entries in imagePaths, because index 1 is
                        // read further down.
                        String uri=AppConstants.imagePaths[0];

                        File f = new File(uri);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // Larger files are decoded with a bigger sample size.
                        int dd = 1;
                        // Files of at least 3.5 MiB use sample size 8, at least 2.2 MiB use 4, at
                        // least 1.2 MiB use 2, and anything smaller uses 1. A 2.5 MiB file
                        // (2,621,440 bytes, over the 2,306,867-byte step) is decoded at a quarter
                        // of its width and height.
                        if (f.length() >= 1024 * 1024 * 3.5f)
                            dd = 8;
                        else if (f.length() >= 1024 * 1024 * 2.2f)
                            dd = 4;
                        else if (f.length() >= 1024 * 1024 * 1.2f)
                            dd = 2;
                        opt.inJustDecodeBounds = true;
                        opt.inSampleSize = dd;
                        // A bounds-only decode returns no bitmap; it only fills opt.outWidth and
                        // opt.outHeight at the sampled size, and those sizes are used for the
                        // rotation crop below.
                        Bitmap bt1 = BitmapFactory.decodeFile(uri, opt);

                        BitmapFactory.Options opts1 = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        opts1.inSampleSize = dd;
                        // opts1 never turns on inJustDecodeBounds, so this decode returns pixels,
                        // sampled by the same factor as the bounds pass.
                        Bitmap bt = BitmapFactory.decodeFile(uri, opts1);

                        // Stays the unrotated image when the EXIF can't be read.
                        Bitmap croppedBitmap = bt;
                        try {
                            ExifInterface exif = new ExifInterface(uri);
                            String orientString = exif
                                    .getAttribute(ExifInterface.TAG_ORIENTATION);
                            int orientation = orientString != null ? Integer
                                    .parseInt(orientString)
                                    : ExifInterface.ORIENTATION_NORMAL;

                            // Only the three plain rotation tags map to an angle; mirrored or
                            // transposed orientations leave it at 0.
                            int rotationAngle = 0;
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                                rotationAngle = 90;
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                                rotationAngle = 180;
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                                rotationAngle = 270;

                            Matrix matrix = new Matrix();
                            // Rotation is about the bitmap's centre.
                            matrix.setRotate(rotationAngle,
                                    (float) bt.getWidth() / 2,
                                    (float) bt.getHeight() / 2);
                            // With a rotation matrix the result takes the rotated bounds, so a
                            // 90-degree turn of a 400×300 image gives 300×400.
                            croppedBitmap = Bitmap
                                    .createBitmap(bt, 0, 0, opt.outWidth,
                                            opt.outHeight, matrix, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The first tile is forced to 512×512, which stretches a non-square image.
                        Bitmap rotatedBitmap = Bitmap.createScaledBitmap(croppedBitmap,
                                512, 512, true);

                        // The second image is decoded at full size with no sample size and no EXIF
                        // rotation.
                        uri=AppConstants.imagePaths[1];

                        croppedBitmap = BitmapFactory.decodeFile(uri);
                        int w1=croppedBitmap.getWidth();
                        int h1=croppedBitmap.getHeight();
                        int size1= h1>w1?w1:h1;
                        // h1-(h1-w1) equals w1, so size1 ends up as the shorter side: w1 when the
                        // image is taller, h1 otherwise.
                        size1= h1>w1?h1-(h1-w1):h1;
                        int x1=(w1-h1)/2;
                        if(x1<0){
                            x1=0;
                        }
                        // The offsets centre the square on the longer side. 4000×3000 gives size
                        // 3000, x 500, y 0; 3000×4000 gives size 3000, x 0, y 500.
                        int y1=(h1-w1)/2;
                        if(y1<0){
                            y1=0;
                        }
                        croppedBitmap = Bitmap.createBitmap(croppedBitmap,x1,y1,size1,size1);

                        Bitmap rotatedBitmap2 = Bitmap.createScaledBitmap(croppedBitmap,
                                512, 512, true);


                        // Both images side by side.
                        Bitmap mBitmap=null;
                        // Both tiles are 512 wide, so the else branch runs and the canvas is
                        // 1024×512, with the first tile on the left and the second on the right.
                        if(rotatedBitmap.getWidth()>rotatedBitmap2.getWidth()){
                            mBitmap=Bitmap.createBitmap(rotatedBitmap.getWidth() + rotatedBitmap2.getWidth(), rotatedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        }else{
                            mBitmap=Bitmap.createBitmap(rotatedBitmap2.getWidth() + rotatedBitmap2.getWidth(), rotatedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        }
                        Canvas canvas = new Canvas(mBitmap);

                        canvas.drawBitmap(rotatedBitmap, 0f, 0f, null);

                        canvas.drawBitmap(rotatedBitmap2, rotatedBitmap.getWidth(), 0f, null);

                        // The 1024×512 strip is stretched to 1024×1024, doubling its height in the
                        // notification.
                        rotatedBitmap = Bitmap.createScaledBitmap(mBitmap, 1024, 1024, true);


                        // Opens the editor marked as coming from the camera notification, with an
                        // empty "imglist" extra.
                        Intent inetent = new Intent(context, ImageEditActty.class);
                        inetent.putExtra("isFromCameraNotification", true);

                        inetent.putExtra("KEY", "FromCameraService");
                        inetent.putExtra("imglist","");

                        inetent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
                        nBuilder.setSmallIcon(R.drawable.photo_video_maker_with_music_logo);
                        nBuilder.setContentTitle(getString(R.string.app_name));
                        nBuilder.setContentText("Create " + AppConstants.movieName() + " Movie?");
                        nBuilder.setAutoCancel(true);

                        // The current time truncated to int serves as the request code, so each
                        // notification gets its own PendingIntent instead of reusing an earlier
                        // one.
                        nBuilder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), inetent, 0));


                        // Big picture style showing the combined image.
                        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();

                        style.bigPicture(rotatedBitmap);
                        style.setBigContentTitle(getString(R.string.app_name));
                        style.setSummaryText("Create " + AppConstants.movieName() + " Movie?");
                        nBuilder.setStyle(style);

                        // Off by default. The pattern alternates pause and vibration in
                        // milliseconds: wait 100, vibrate 500, wait 100, vibrate 500, wait 100,
                        // vibrate 1000.
                        if(appPrefs.prefs.getBoolean("notification_vibrate", false)) {
                            nBuilder.setVibrate(new long[]{100, 500, 100, 500, 100, 1000});
                        }

                        // The default notification sound is on unless the user turned it off.
                        if(appPrefs.prefs.getBoolean("notification_ring",true)) {
                            nBuilder.setDefaults(Notification.DEFAULT_SOUND);
                        }


                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification notification = nBuilder.build();

                        try {
                            // A second one-second block of the main thread before the notification
                            // is posted.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                        // Id 307 differs from the foreground id 309, so stopForeground(true) below
                        // removes only the service's own notification and this one stays.
                        notificationManager.notify(307, notification);


                        // The flash runs only when the notification_flesh preference (default
                        // false) is on and the device reports a camera flash.
                        if (appPrefs.prefs.getBoolean("notification_flesh",false)) {
                            if ((context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))) {
                                FlashThread flashThread = new FlashThread(SlideshowTask.this);
                                flashThread.start();
                            }
                        }

                        // Leaves the foreground state and removes notification 309 before the
                        // service stops.
                        stopForeground(true);
                        stopSelf();

                    }else {
                        // Without an image list, no preview or notification is made and the
                        // service just stops.
                        stopSelf();
                    }
                }

                // Runs on every completion, including the exportDone case; commit writes the
                // cleared flag synchronously.
                SharedPreferences.Editor editor = appPrefs.prefs.edit();
                editor.putBoolean("pref_key_saveing_cam_img",false);
                editor.commit();
                super.onPostExecute(result);
            }
        }

    }


    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}
