package com.renvomex.moviemaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.SplashActivity;

import device.media.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the host's part under Robolectric. It serves the folder named by
 * -Dmedia.dir as the device's media, grants the storage permission as the user would, starts the app
 * at its splash, lets the splash run its 3 s, and saves a PNG of each screen it reaches under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        MediaStoreStandIn.roots.clear();
        MediaStoreStandIn.roots.add(new File(System.getProperty("media.dir", ".")).getAbsoluteFile());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        snapshot(screen, "screen-1-splash.png");
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        snapshot(screen, "screen-2-" + screen.getClass().getSimpleName() + ".png");
    }

    static void snapshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("user.dir"), "target/" + name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out);
    }
}
