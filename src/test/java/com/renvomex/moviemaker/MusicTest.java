/*
 * Covers choosing music for the project. The first test taps a bundled track in PredefineMusicActi
 * and drives the preview dialog's pause, play and yes buttons. It then checks that the project's
 * music is a file whose bytes equal the raw theme_02 resource. The second test checks that Next
 * opens the trimmer only once a song exists on the device.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;
import com.renvomex.moviemaker.activy_movi.SongEditActy;
import com.renvomex.moviemakerwithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @Test
    public void yesMakesTheChosenTrackTheProjectsMusic() throws Exception {
        PredefineMusicActi music = Robolectric.buildActivity(PredefineMusicActi.class).setup().get();
        RecyclerView list = music.findViewById(R.id.rvMusic);
        shadowOf(Looper.getMainLooper()).idle();
        // The byte comparison at the end expects row 1 to be the theme_02 track.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Preview playback starts asynchronously, so the test polls up to 5 s for the player to
        // exist and be playing.
        TestDevice.waitFor(() -> music.previewPlayer != null && music.previewPlayer.isPlaying(), 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, music.previewPlayer.isPlaying());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.play).getVisibility());
        dialog.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.previewPlayer.isPlaying());
        dialog.findViewById(R.id.btn_yes).performClick();
        // Yes writes the track out and finishes with RESULT_OK, and the test waits up to 5 s for
        // that.
        TestDevice.waitFor(music::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        File chosen = new File(MyApplican_movi.instance.getMusicData().getPath());
        assertTrue(chosen.exists());
        // Reads as many bytes from the resource as the chosen file holds, then requires the whole
        // file to equal them.
        byte[] track = new byte[(int) chosen.length()];
        music.getResources().openRawResource(R.raw.theme_02).read(track);
        assertTrue(Arrays.equals(track, java.nio.file.Files.readAllBytes(chosen.toPath())));
    }

    @Test
    public void nextOpensTheTrimmerOnlyWithSongsOnTheDevice() throws Exception {
        PredefineMusicActi music = Robolectric.buildActivity(PredefineMusicActi.class).setup().get();
        music.findViewById(R.id.tvNext).performClick();
        // With no songs on the device, Next only shows a toast. After one.mp3 is added, the same
        // tap opens SongEditActy.
        assertEquals("No Music found in device\nPlease add music in sdCard", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(music).getNextStartedActivity());
        TestDevice.song("one.mp3", R.raw.theme_01);
        music.findViewById(R.id.tvNext).performClick();
        assertEquals(SongEditActy.class.getName(), shadowOf(music).getNextStartedActivity().getComponent().getClassName());
    }
}
