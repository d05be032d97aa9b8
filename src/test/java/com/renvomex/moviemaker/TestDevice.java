package com.renvomex.moviemaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import device.media.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** The device the tests run the app on: its media folder, its permission, its time. */
public class TestDevice {
    public static File root;

    /** Serves a fresh folder under external storage as the device's media, storage allowed. */
    public static void setUp() {
        root = new File(Environment.getExternalStorageDirectory(), "Pictures");
        root.mkdirs();
        MediaStoreStandIn.roots.clear();
        MediaStoreStandIn.roots.add(Environment.getExternalStorageDirectory());
        MediaStoreStandIn.roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo of one colour in a folder of the device. */
    public static File photo(String folder, String name, int color) throws IOException {
        File dir = new File(root, folder);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Three photos, red, green and blue, in the folder "Trip", all chosen for the slideshow. */
    public static void chooseThreePhotos() throws IOException {
        photo("Trip", "a", RED);
        photo("Trip", "b", GREEN);
        photo("Trip", "c", BLUE);
        MyApplican_movi app = MyApplican_movi.instance;
        app.loadImages();
        for (media.slideshow.app.model.ImageItem item : app.filterImages("Trip")) app.toggleImage(item);
    }

    public static File song(String name, int rawResource) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(rawResource)) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /** Runs the main looper, its clock going with real time, until the condition holds. */
    public static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Opens the screen that the activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", was " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static final int RED = Color.rgb(220, 30, 30), GREEN = Color.rgb(30, 200, 30), BLUE = Color.rgb(30, 30, 220);
}
