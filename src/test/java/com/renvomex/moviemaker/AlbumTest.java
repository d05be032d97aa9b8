/*
 * Robolectric tests of the video album. They write small fake .mp4 files with set timestamps into
 * the output folder, then drive the launcher, album, player, share, delete and empty-state flows.
 * TestDevice prepares the environment and supplies the waits and next-activity helpers.
 */
package com.renvomex.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvomex.moviemaker.activy_movi.ImageSelectionActy;
import com.renvomex.moviemaker.activy_movi.LauncherActy;
import com.renvomex.moviemaker.activy_movi.VideoAlbumAcy;
import com.renvomex.moviemaker.activy_movi.VideoPlayActy;
import com.renvomex.moviemakerwithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.movie.editor.utils.AppFolders;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Before
    public void setUp() {
        TestDevice.setUp();
        // The folder must exist before video() writes into it.
        AppFolders.outputDir.mkdirs();
    }

    /**
     * Each file's content is its own name, so the shared stream can be read back and matched; the
     * timestamp sets the sort order.
     */
    private static File video(String name, long modified) throws Exception {
        File file = new File(AppFolders.outputDir, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    /**
     * Needs the row to be laid out, which is why the waits also check that its holder exists.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvVideoName)).getText().toString();
    }

    @Test
    public void listsNewestFirstPlaysSharesAndDeletes() throws Exception {
        // 1.0e12 and 1.1e12 ms, so newer.mp4 is later and is expected first.
        File older = video("older.mp4", 1_000_000_000_000L);
        video("newer.mp4", 1_100_000_000_000L);
        LauncherActy launcher = Robolectric.buildActivity(LauncherActy.class).setup().get();
        launcher.findViewById(R.id.rlViewVideo).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        ActivityController<VideoAlbumAcy> album = Robolectric.buildActivity(VideoAlbumAcy.class, open).setup();
        RecyclerView list = album.get().findViewById(R.id.rvVideoAlbum);
        // The list fills asynchronously; this waits up to 5000 ms for both rows and a bound second
        // holder.
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null, 5000);
        assertEquals("newer.mp4", name(list, 0));
        assertEquals("older.mp4", name(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoPlayActy player = TestDevice.next(album.get(), VideoPlayActy.class);
        assertEquals(older.getAbsolutePath(), player.videoPath);
        assertEquals(View.VISIBLE, player.deleteButton.getVisibility());
        // A prepared MediaPlayer is passed to the player's onPrepared listener, which must show
        // the duration as mm:ss.
        android.media.MediaPlayer media = new android.media.MediaPlayer();
        media.setDataSource(older.getAbsolutePath());
        media.prepare();
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(media);
        assertEquals("00:10", player.durationText.getText().toString());
        player.shareButton.performClick();
        // The share goes through a chooser; the real ACTION_SEND intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from the app's FileProvider with a read grant, and
        // reading it returns the file's bytes.
        assertEquals("content", stream.getScheme());
        assertEquals("com.renvomex.moviemakerwithsong.fileprovider", stream.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = player.getContentResolver().openInputStream(stream)) {
            assertEquals("older.mp4", new String(in.readAllBytes()));
        }
        // Deleting needs confirmation; idling the main looper lets the posted delete and finish
        // run.
        player.deleteButton.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        assertTrue(player.isFinishing());
        // Resuming reloads the list. A single item decoration afterwards shows that reloads don't
        // add decorations again.
        album.pause().resume();
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals(1, list.getItemDecorationCount());
        // A player opened after saving, marked by KEY "FromProgress", must hide its delete button.
        Intent saved = new Intent().putExtra(Intent.EXTRA_TEXT, new File(AppFolders.outputDir, "newer.mp4").getAbsolutePath()).putExtra("KEY", "FromProgress");
        VideoPlayActy afterSave = Robolectric.buildActivity(VideoPlayActy.class, saved).setup().get();
        assertEquals(View.GONE, afterSave.deleteButton.getVisibility());
    }

    @Test
    public void anEmptyAlbumShowsItsEmptyViewWhichOpensThePicker() throws Exception {
        VideoAlbumAcy album = Robolectric.buildActivity(VideoAlbumAcy.class).setup().get();
        View empty = album.findViewById(R.id.list_empty);
        // A non-null videoList means loading has finished, so the empty view's state can be
        // checked.
        TestDevice.waitFor(() -> album.videoList != null, 5000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Tapping the empty view must open the photo picker.
        empty.performClick();
        assertEquals(ImageSelectionActy.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }
}
