/*
 * Records each captured photo from a broadcast's data URI. It looks up the media row, and when the
 * row has a date taken it stores the photo's folder, path and times in AppConstants statics. It
 * then starts CameraStateSe unless AppConstants.cameraServiceRunning says that service is already
 * running. A row without a date records nothing.
 */
package com.renvomex.moviemaker.receiver_movi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.shared.common.util.AppConstants;

@SuppressLint("DefaultLocale")
public class CameraStateRr extends BroadcastReceiver {

    /**
     * Kept per receiver instance and starts empty; only the latest recorded path is held.
     */
    public String lastImagePath = "";

    public void recordCapturedImage(Context context, Intent intent) {
        Uri capturedImage = intent.getData();

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(capturedImage, null, null, null, null);
        // A photo whose row is already gone, or a provider that answers nothing, records nothing.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            return;
        }

        String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        String dateTaken = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
        cursor.close();
        // Without a date taken the watcher's query can't find the photo, so it is passed over.
        if (dateTaken == null) return;

        lastImagePath = imagePath;

        // The folder is everything before the last slash, e.g. "/a/b/c.jpg" gives "/a/b".
        AppConstants.cameraDir = lastImagePath.substring(0, lastImagePath.lastIndexOf("/"));

        // Only add the path if it differs from the last recorded one.
        if (AppConstants.capturedPaths.size() == 0)
            AppConstants.capturedPaths.add(lastImagePath);
        else if (!AppConstants.capturedPaths.get(AppConstants.capturedPaths.size() - 1).equals(lastImagePath))
            AppConstants.capturedPaths.add(lastImagePath);


        // -1 marks an unset start time, so only the first recorded photo sets it; later photos
        // leave it as is.
        if (AppConstants.captureStartTime == -1)
            AppConstants.captureStartTime = Long.parseLong(dateTaken);

        // Overwritten on each recorded photo, so it always holds the newest date taken.
        AppConstants.latestDateTaken = Long.parseLong(dateTaken);


        // Any exception from starting the service is printed and swallowed, so recording still
        // counts as done.
        try{
            if(!AppConstants.cameraServiceRunning){
                context.startService(new Intent(context,CameraStateSe.class));
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        recordCapturedImage(context, intent);
    }

}
