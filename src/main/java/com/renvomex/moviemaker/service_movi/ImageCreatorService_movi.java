/*
 * Renders slideshow frames on one thread per start, coordinated by the static generation counter.
 * Each start and each stopAndClear increments the counter under the videoImages monitor, and each
 * thread keeps the value current from its start. stopped() compares the two before each photo and
 * each transition frame, so an older thread stops once a newer one begins. save appends a path
 * under the same monitor only while its thread is still current. As a result, a superseded run may
 * still finish writing one file but never adds its path to the list that CreateVideoService_movi
 * copies.
 */
package com.renvomex.moviemaker.service_movi;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.IBinder;

import com.renvomex.moviemaker.MyApplican_movi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.movie.editor.utils.AppFolders;
import app.shared.common.util.AppConstants;
import app.shared.common.util.PrefManager;
import media.slideshow.app.MovieTheme;
import media.slideshow.app.model.ImageItem;

/**
 * Renders the slideshow of the chosen photos with the theme named by "selected_theme": for each
 * photo its still frame, then the theme's transition frames to the next photo, as JPEG files of one
 * square size, each path appended to MyApplican_movi.videoImages in order. A newer start, or
 * imageCreationStopped, ends the rendering before it.
 */
public class ImageCreatorService_movi extends Service {
    /**
     * The side length of every square frame, and also the target that the decode sample size aims
     * for.
     */
    public static final int SIZE = 480;
    /**
     * Ten in-between frames at t = f / 11 (1/11 up to 10/11), so neither end repeats a still.
     */
    public static final int TRANSITION_FRAMES = 10;
    /**
     * Incremented only under the videoImages monitor; it identifies the newest render.
     */
    private static int generation;

    /** A still frame shows for the chosen speed; a transition frame for one video frame. */
    public static boolean isStill(String path) {
        // Matches the "%03d_s.jpg" names that render gives to stills.
        return path.endsWith("_s.jpg");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MovieTheme theme = MovieTheme.valueOf(intent.getStringExtra("selected_theme"));
        int current;
        synchronized (MyApplican_movi.instance.videoImages) {
            current = ++generation;
        }
        MyApplican_movi.runningServices.add(getClass());
        new Thread(() -> {
            try {
                render(MyApplican_movi.instance, theme, current);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the newest thread removes the registration and stops the service, so an older
            // thread finishing late does not stop a render still running.
            if (current == generation) {
                MyApplican_movi.runningServices.remove(getClass());
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** Ends the rendering under way and clears its frames at once, so that it adds none after. */
    public static void stopAndClear(ArrayList<String> videoImages) {
        synchronized (videoImages) {
            generation++;
            videoImages.clear();
        }
    }

    private static boolean stopped(int current) {
        return MyApplican_movi.imageCreationStopped || current != generation;
    }

    public void render(MyApplican_movi app, MovieTheme theme, int current) throws IOException {
        File dir = AppFolders.loadFolder(theme.toString());
        AppFolders.saveFolder(dir);
        // The "IS_ORIGNAL" preference, true by default, selects padding; false selects cropping in
        // fit.
        boolean padded = PrefManager.getInstance(this).prefs.getBoolean("IS_ORIGNAL", true);
        // The selection is copied, so changes to it during rendering don't affect this loop.
        ArrayList<ImageItem> photos = new ArrayList<>(app.getSelectedImages());
        Bitmap previous = null;
        // One canvas bitmap serves every transition; each frame is compressed to disk before the
        // next drawTransition overwrites it.
        Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < photos.size() && !stopped(current); i++) {
            Bitmap photo = fit(photos.get(i).path, padded);
            // The first photo has no transition before it.
            if (previous != null) {
                for (int f = 1; f <= TRANSITION_FRAMES && !stopped(current); f++) {
                    theme.drawTransition(new Canvas(frame), previous, photo, f / (TRANSITION_FRAMES + 1f));
                    // Transitions take the incoming photo's 0-based index, which equals the
                    // outgoing still's number, e.g. 001_s is followed by 001_01 to 001_10.
                    save(app, frame, new File(dir, String.format(Locale.US, "%03d_%02d.jpg", i, f)), current);
                }
            }
            save(app, photo, new File(dir, String.format(Locale.US, "%03d_s.jpg", i + 1)), current);
            previous = photo;
        }
    }

    private static void save(MyApplican_movi app, Bitmap bitmap, File file, int current) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file is written even after a stop, but the check and add run under the monitor that
        // stopAndClear clears under, so no stale path lands after a clear.
        synchronized (app.videoImages) {
            if (!stopped(current)) app.videoImages.add(file.getAbsolutePath());
        }
    }

    /** The photo in the square: whole and padded with black, or cropped to fill it. */
    public static Bitmap fit(String path, boolean padded) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // The shorter side over 480, e.g. 4000x3000 gives 6. BitmapFactory rounds this down to a
        // power of two, 4, giving a 1000x750 decode. Photos under 480 px use 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        Bitmap square = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(0xFF000000);
        // A file that can't be decoded yields a plain black square rather than an error.
        if (photo == null) return square;
        // Bounds are left, top, right, bottom in the square.
        int[] bounds = AppConstants.calcBounds(photo, SIZE);
        if (!padded) {
            // Takes the larger scale so both sides reach 480, centred. For example, 1000x750
            // scales by 0.64 to 640x480, giving bounds -80, 0, 560, 480; the overflow is clipped
            // by the canvas.
            float scale = Math.max((float) SIZE / photo.getWidth(), (float) SIZE / photo.getHeight());
            int width = Math.round(photo.getWidth() * scale), height = Math.round(photo.getHeight() * scale);
            bounds = new int[]{(SIZE - width) / 2, (SIZE - height) / 2, (SIZE + width) / 2, (SIZE + height) / 2};
        }
        canvas.drawBitmap(photo, null, new Rect(bounds[0], bounds[1], bounds[2], bounds[3]), new Paint(Paint.FILTER_BITMAP_FLAG));
        return square;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
