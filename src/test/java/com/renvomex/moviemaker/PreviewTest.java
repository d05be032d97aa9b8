/*
 * Tests frame rendering for the preview screen. Building PreviewActy requests
 * ImageCreatorService_movi, and runRendering runs that request as the system would, then waits
 * until the service is no longer running. Frames land in app.videoImages in playback order. Each
 * photo has a still named NNN_s.jpg, and between consecutive photos come TRANSITION_FRAMES frames
 * named after the outgoing photo and the frame index. Other tests switch theme, including while a
 * render is running, and exit before rendering.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;

import com.renvomex.moviemaker.activy_movi.PreviewActy;
import com.renvomex.moviemaker.service_movi.ImageCreatorService_movi;
import com.renvomex.moviemakerwithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listeners.PreviewExitDialogListener;
import media.slideshow.app.MovieTheme;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private MyApplican_movi app;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
        app = MyApplican_movi.instance;
        // Every test starts with three chosen photos.
        TestDevice.chooseThreePhotos();
    }

    /** Runs the rendering service the app asked for, as the system would. */
    static void runRendering() throws Exception {
        // getNextStartedService takes the request off the queue, so the next call sees the
        // following request. The request must be for the renderer.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImageCreatorService_movi.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(ImageCreatorService_movi.class, intent).create().startCommand(0, 1);
        // Waits up to 60 s, until the app no longer reports the service as running.
        TestDevice.waitFor(() -> !MyApplican_movi.isServiceRunning(null, ImageCreatorService_movi.class), 60000);
    }

    private static List<String> names(List<String> paths) {
        List<String> names = new ArrayList<>();
        for (String path : paths) names.add(new File(path).getName());
        return names;
    }

    @Test
    public void rendersEachPhotoThenTheTransitionToTheNext() throws Exception {
        PreviewActy preview = Robolectric.buildActivity(PreviewActy.class).setup().get();
        // The render request comes after setup, so the test waits up to 2 s for it. peek leaves
        // the request for runRendering to take.
        TestDevice.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 2000);
        runRendering();
        List<String> names = names(app.videoImages);
        // With three photos this is three stills plus two gaps of TRANSITION_FRAMES frames each.
        assertEquals(3 + 2 * ImageCreatorService_movi.TRANSITION_FRAMES, names.size());
        assertEquals("001_s.jpg", names.get(0));
        assertEquals("001_01.jpg", names.get(1));
        // 002_s comes after 001_s and its TRANSITION_FRAMES frames, at index 1 +
        // TRANSITION_FRAMES.
        assertEquals("002_s.jpg", names.get(1 + ImageCreatorService_movi.TRANSITION_FRAMES));
        assertEquals("003_s.jpg", names.get(names.size() - 1));
        Bitmap first = BitmapFactory.decodeFile(app.videoImages.get(0));
        assertEquals(ImageCreatorService_movi.SIZE, first.getWidth());
        // The photo is sampled at (160, 120) and the frame at (240, 240). Red and blue may differ
        // by less than 20, allowing for scaling and JPEG loss.
        int photo = BitmapFactory.decodeFile(app.getSelectedImages().get(0).path).getPixel(160, 120);
        int shown = first.getPixel(240, 240);
        assertTrue(Math.abs(android.graphics.Color.red(photo) - android.graphics.Color.red(shown)) < 20
                && Math.abs(android.graphics.Color.blue(photo) - android.graphics.Color.blue(shown)) < 20);
        // Waits up to 10 s for playback to move past position 1. The music then in use is a
        // temp.mp3 file.
        TestDevice.waitFor(() -> preview.playbackRunnable.position > 1, 10000);
        assertTrue(preview.musicPath.endsWith("temp.mp3"));
    }

    @Test
    public void anotherThemeRendersOtherTransitionFrames() throws Exception {
        PreviewActy preview = Robolectric.buildActivity(PreviewActy.class).setup().get();
        TestDevice.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 2000);
        runRendering();
        // Keeps the first theme's frame at index 3 for comparison. Index 3 is transition frame
        // 001_03 when TRANSITION_FRAMES is 3 or more.
        Bitmap fade = BitmapFactory.decodeFile(app.videoImages.get(3));
        tapTheme(preview, 1);
        assertEquals(MovieTheme.values()[1], app.selectedTheme);
        runRendering();
        assertEquals(3 + 2 * ImageCreatorService_movi.TRANSITION_FRAMES, app.videoImages.size());
        // Frame paths contain the theme's name, so frames of different themes stay apart.
        assertTrue(app.videoImages.get(3).contains(MovieTheme.values()[1].toString()));
        Bitmap slide = BitmapFactory.decodeFile(app.videoImages.get(3));
        assertNotEquals(fade.getPixel(20, 240), slide.getPixel(20, 240));
    }

    private static void tapTheme(PreviewActy preview, int position) {
        RecyclerView themes = preview.findViewById(R.id.rvThemes);
        themes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView).performClick();
    }

    @Test
    public void aThemeTappedWhileAnotherRendersGetsOnlyItsOwnFrames() throws Exception {
        PreviewActy preview = Robolectric.buildActivity(PreviewActy.class).setup().get();
        TestDevice.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 2000);
        runRendering();
        tapTheme(preview, 1);
        // Runs theme 1's render by hand and waits until it has produced more than two frames.
        // Tapping theme 2 mid-render must leave only theme 2's frames in the final list, in order
        // and present on disk.
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ImageCreatorService_movi.class, first).create().startCommand(0, 1);
        TestDevice.waitFor(() -> app.videoImages.size() > 2, 10000);
        tapTheme(preview, 2);
        Thread.sleep(500);
        runRendering();
        List<String> inOrder = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Rebuilds the expected names: 001_s, then 001_01 to 001_NN, then 002_s, 002_01 to
            // 002_NN, then 003_s.
            for (int f = 1; i > 0 && f <= ImageCreatorService_movi.TRANSITION_FRAMES; f++) inOrder.add(String.format("%03d_%02d.jpg", i, f));
            inOrder.add(String.format("%03d_s.jpg", i + 1));
        }
        assertEquals(inOrder, names(app.videoImages));
        for (String path : app.videoImages) {
            assertTrue(path, path.contains("/" + MovieTheme.values()[2] + "/") && new File(path).exists());
        }
    }

    @Test
    public void exitStopsTheRendering() throws Exception {
        PreviewActy preview = Robolectric.buildActivity(PreviewActy.class).setup().get();
        TestDevice.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 2000);
        // Confirms the exit dialog before the render runs. Running the requested service
        // afterwards must leave videoImages empty and the service stopped.
        new PreviewExitDialogListener(preview).onClick(null, 0);
        runRendering();
        assertTrue(app.videoImages.isEmpty());
        assertTrue(preview.isFinishing());
        assertFalse(MyApplican_movi.isServiceRunning(null, ImageCreatorService_movi.class));
    }
}
