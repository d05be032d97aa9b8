/*
 * Tests the song trimmer. setUp copies a raw theme to Music/long.mp3 and appends its bytes twice,
 * giving three copies back to back that the tests measure at about 24.1 s. The first test picks
 * the only listed song, types 5 and 12 as the start and end, and checks that the saved music is
 * the 7 s between them. The second checks that playback stops at the end marker, and the third
 * checks SoundFile directly: a .wav path, a fake .mp3 and a cancelled load.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.renvomex.moviemaker.activy_movi.SongEditActy;
import com.renvomex.moviemakerwithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.audio.SoundFile;

@RunWith(RobolectricTestRunner.class)
public class TrimSongTest {
    private File song;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
        song = TestDevice.song("long.mp3", R.raw.theme_01);
        byte[] part = Files.readAllBytes(song.toPath());
        // Opened in append mode, so both writes extend the copied file instead of replacing it.
        try (FileOutputStream out = new FileOutputStream(song, true)) {
            out.write(part);
            out.write(part);
        }
    }

    /**
     * Length in seconds is frames times samples per frame divided by the sample rate. For example,
     * 1000 frames of 1152 samples at 44100 Hz give about 26.1 s.
     */
    private static double seconds(SoundFile file) {
        return (double) file.getNumFrames() * file.getSamplesPerFrame() / file.getSampleRate();
    }

    @Test
    public void savesTheChosenPartAsTheProjectsMusic() throws Exception {
        SongEditActy editor = Robolectric.buildActivity(SongEditActy.class).setup().get();
        RecyclerView songs = editor.findViewById(R.id.rvSongs);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, songs.getAdapter().getItemCount());
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Decoding runs while the looper idles, so the test polls until the editor is ready and
        // the end marker has moved off 0.
        TestDevice.waitFor(() -> editor.editorReady && editor.endPos > 0, 10000);
        assertEquals(0, editor.startPos);
        // The markers are held in pixels; pixelsToSeconds converts them, and the end starts at the
        // whole song.
        assertEquals(24.1, editor.waveformView.pixelsToSeconds(editor.endPos), 0.2);
        // Each field takes focus before its text is set, so the typed value goes to the matching
        // marker. The final non-numeric "abc" must leave the start at 5 s.
        editor.startText.requestFocus();
        editor.startText.setText("5");
        editor.endText.requestFocus();
        editor.endText.setText("12");
        editor.startText.requestFocus();
        editor.startText.setText("abc");
        assertEquals(5.0, editor.waveformView.pixelsToSeconds(editor.startPos), 0.05);
        editor.findViewById(R.id.tvSave).performClick();
        TestDevice.waitFor(editor::isFinishing, 10000);
        File saved = new File(MyApplican_movi.instance.getMusicData().getPath());
        assertTrue(SongEditActy.musicSaved);
        // 12 − 5 = 7 s of music, within 0.1 s.
        assertEquals(7.0, seconds(SoundFile.create(saved.getAbsolutePath(), null)), 0.1);
    }

    @Test
    public void playStopsAtTheEndMarker() throws Exception {
        // Replaces the 10 s duration set in TestDevice.setUp with 24.1 s, so the shadow player
        // lasts as long as the decoded song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24100, 0));
        SongEditActy editor = Robolectric.buildActivity(SongEditActy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) editor.findViewById(R.id.rvSongs)).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestDevice.waitFor(() -> editor.playReady && editor.endPos > 0, 10000);
        editor.endText.requestFocus();
        editor.endText.setText("12");
        editor.playButton.performClick();
        assertTrue(editor.isPlaying);
        // Advancing 14 s of looper time would carry playback from 0 past the 12 s end marker, so
        // play must already have stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(editor.isPlaying);
        // The player must stand within 0.2 s of the end marker.
        assertEquals(12000, editor.player.getCurrentPosition(), 200);
    }

    @Test
    public void soundFileTakesOnlyMp3AndStopsWhenTheLoadIsCancelled() throws Exception {
        // A .wav path gives null rather than an exception, even though no such file exists.
        assertNull(SoundFile.create(new File(song.getParent(), "song.wav").getAbsolutePath(), null));
        File text = new File(song.getParent(), "not_really.mp3");
        Files.write(text.toPath(), "not a song".getBytes());
        assertThrows(IOException.class, () -> SoundFile.create(text.getAbsolutePath(), null));
        SoundFile whole = SoundFile.create(song.getAbsolutePath(), null);
        // The listener answers true only below a quarter of the way through. The load is expected
        // to stop soon after that point, leaving fewer than half the frames of the full load.
        SoundFile cancelled = SoundFile.create(song.getAbsolutePath(), fraction -> fraction < 0.25);
        assertEquals(24.1, seconds(whole), 0.2);
        assertTrue(cancelled.getNumFrames() < whole.getNumFrames() / 2);
    }
}
