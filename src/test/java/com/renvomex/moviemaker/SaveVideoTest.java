/*
 * Drives saving a slideshow from the preview screen. The name typed in the save dialog becomes the
 * VideoName extra of the video service, and that service is then run until it stops. The resulting
 * MP4 is opened with jcodec to check the video length and its single audio track, and the progress
 * screen must then finish and hand the file to the player. setUp chooses three photos, waits up to
 * 5 s for the app's music data and renders the preview first. The second test checks that an empty
 * name and a name already in the output folder are both refused.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renvomex.moviemaker.activy_movi.PreviewActy;
import com.renvomex.moviemaker.activy_movi.ProgressActty;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;
import com.renvomex.moviemaker.service_movi.CreateVideoService_movi;
import com.renvomex.moviemakerwithsong.R;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.movie.editor.utils.AppFolders;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {
    private MyApplican_movi app;
    private PreviewActy preview;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
        app = MyApplican_movi.instance;
        TestDevice.chooseThreePhotos();
        preview = Robolectric.buildActivity(PreviewActy.class).setup().get();
        TestDevice.waitFor(() -> app.getMusicData() != null, 5000);
        PreviewTest.runRendering();
    }

    /**
     * Uses the newest dialog right after the click, so it relies on the Save button opening the
     * dialog synchronously.
     */
    private Dialog save(String name) {
        preview.findViewById(R.id.tvSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtVideoName)).setText(name);
        dialog.findViewById(R.id.btnSaveOk).performClick();
        return dialog;
    }

    @Test
    public void savesAPlayableVideoWithTheMusicAndOpensIt() throws Exception {
        preview.setSelectedFrame(R.drawable.f2);
        save("trip");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // A bare name gets ".mp4" appended.
        assertEquals("trip.mp4", service.getStringExtra("VideoName"));
        ProgressActty progress = TestDevice.next(preview, ProgressActty.class);
        // Robolectric only records the start request, so the service is built and started here by
        // hand.
        Robolectric.buildService(CreateVideoService_movi.class, service).create().startCommand(0, 1);
        // Polls with real time for up to two minutes, because rendering the video takes real time.
        TestDevice.waitFor(() -> !MyApplican_movi.isServiceRunning(null, CreateVideoService_movi.class), 120000);
        File video = new File(AppFolders.outputDir, "trip.mp4");
        assertTrue(video.exists());
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrack track = demuxer.getVideoTrack();
        // Three photos at app.getSpeed() seconds each, plus 20 extra frames. For example, with a
        // speed of 2 and an FPS of 25 this gives 6 + 0.8 = 6.8 s, and the track may differ from it
        // by 0.2 s.
        double expected = 3 * app.getSpeed() + 20.0 / CreateVideoService_movi.FPS;
        assertEquals(expected, track.getMeta().getTotalDuration(), 0.2);
        assertEquals(1, demuxer.getAudioTracks().size());
        // The music must not run past the video by more than 0.1 s.
        assertTrue(demuxer.getAudioTracks().get(0).getMeta().getTotalDuration() <= expected + 0.1);
        // Runs the main-looper work the service posted, which finishes the progress screen and
        // starts the player.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(progress.isFinishing());
        Intent play = shadowOf(progress).getNextStartedActivity();
        assertEquals(VideoPlayActy.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNameMustBeGivenAndNewWithOrWithoutItsExtension() throws Exception {
        save("");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_story_name_), ShadowToast.getTextOfLatestToast());
        // Creates x.mp4 so that both "x" and "x.mp4" collide with it.
        AppFolders.outputDir.mkdirs();
        new File(AppFolders.outputDir, "x.mp4").createNewFile();
        save("x");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_name_already_exist_), ShadowToast.getTextOfLatestToast());
        save("x.mp4");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_name_already_exist_), ShadowToast.getTextOfLatestToast());
        // None of the three refused saves may have started the video service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
