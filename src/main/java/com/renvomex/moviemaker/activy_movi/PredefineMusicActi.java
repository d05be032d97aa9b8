/*
 * Offers the app's theme tracks as a list and plays one as a preview; the device's own songs come
 * from MusicSource. A row's position is stored in selectedTrack, and that same index picks the
 * track's raw resource through MovieTheme.values(). The preview player is created on a worker
 * thread but swapped and started on the UI thread. A message to confirmHandler starts
 * MusicSaveTask, which copies the chosen resource to a file in the temp folder, makes it the
 * application's music data, and on success runs FinishToPreviewRunnable.
 */
package com.renvomex.moviemaker.activy_movi;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.adapter.MusicAdapter;
import app.listeners.FinishToPreviewRunnable;
import app.listeners.MusicPreparedListener;
import app.listeners.PauseVideoHandler;
import app.listeners.PredefineNextClick;
import app.listeners.PredefinePlayClick;
import app.listeners.StartVideoHandler;
import app.movie.editor.model.MusicTrack;
import app.movie.editor.utils.AppFolders;
import media.slideshow.app.MovieTheme;

/**
 * The app's own tracks to choose the slideshow's music from; the device's songs are a tap away.
 */
public class PredefineMusicActi extends AppCompatActivity {
    /**
     * Static so listener classes can post to them; each onCreate replaces them with handlers bound
     * to the newest activity.
     */
    public static Handler playHandler, pauseHandler, confirmHandler;

    public MediaPlayer previewPlayer;
    public MusicSource musicSource;
    public MusicAdapter adapter;
    /**
     * -1 means no track is chosen; otherwise it is both an adapter row and an index into
     * MovieTheme.values().
     */
    public int selectedTrack = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        musicSource = new MusicSource(this);
        playHandler = new Handler(new StartVideoHandler(this));
        pauseHandler = new Handler(new PauseVideoHandler(this));
        // The save starts only once a track is chosen; returning false passes the message on to
        // the Handler's own handling.
        confirmHandler = new Handler(msg -> {
            if (selectedTrack >= 0) new MusicSaveTask(this).execute();
            return false;
        });
        List<String> names = new ArrayList<>();
        // Names are added in MovieTheme.values() order, so adapter row n is the track that
        // trackResource(n) returns.
        for (MovieTheme theme : MovieTheme.values()) {
            names.add(theme.toString());
        }
        adapter = new MusicAdapter(this, names);
        RecyclerView list = findViewById(R.id.rvMusic);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.tvPlay).setOnClickListener(new PredefinePlayClick(this));
        findViewById(R.id.tvNext).setOnClickListener(new PredefineNextClick(this));
    }

    @Override
    protected void onDestroy() {
        // Releases any preview that is still playing before the activity goes away.
        stopPlayer();
        super.onDestroy();
    }

    /** Plays the track at position from its start. */
    public void playMusic(int position) {
        selectedTrack = position;
        // The current preview is released at once, and the new player is created on PreviewThread
        // so the UI thread is not held up.
        setupPlayer(previewPlayer);
        new PreviewThread().start();
    }

    /** Stops and lets go of the player, so the next preview starts afresh. */
    public void setupPlayer(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
        // The field is cleared only when the released player is the field's own, so releasing
        // another player leaves previewPlayer as it is.
        if (player == previewPlayer) {
            previewPlayer = null;
        }
    }

    public void stopPlayer() {
        setupPlayer(previewPlayer);
    }

    public int trackResource(int position) {
        // Position must be a valid index into MovieTheme.values(); any other value throws
        // ArrayIndexOutOfBoundsException.
        return MovieTheme.values()[position].getThemeMusic();
    }

    /** Plays the chosen track. */
    public class PreviewThread extends Thread {
        @Override
        public void run() {
            // Nothing is chosen, so there is nothing to play.
            if (selectedTrack < 0) return;
            MediaPlayer player = MediaPlayer.create(PredefineMusicActi.this, trackResource(selectedTrack));
            // MediaPlayer.create returns null when the resource can't be prepared; the preview is
            // then skipped silently.
            if (player == null) return;
            // The swap happens on the UI thread: the old player is released first, so only one
            // preview sounds at a time.
            runOnUiThread(() -> {
                setupPlayer(previewPlayer);
                previewPlayer = player;
                previewPlayer.start();
            });
        }
    }

    /** Copies the chosen track to a file, makes it the project's music, and returns to the preview. */
    public static class MusicSaveTask extends AsyncTask<Void, Void, Boolean> {
        public final PredefineMusicActi activity;

        public MusicSaveTask(PredefineMusicActi activity) {
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            AppFolders.tempDir.mkdirs();
            // The name follows the track: row 0 gives music_1.mp3, so saving the same track again
            // overwrites its earlier copy.
            File file = new File(AppFolders.tempDir, "music_" + (activity.selectedTrack + 1) + ".mp3");
            try (InputStream in = activity.getResources().openRawResource(activity.trackResource(activity.selectedTrack));
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at the end of the resource.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                MusicTrack track = new MusicTrack();
                track.audioPath = file.getAbsolutePath();
                track.title = MovieTheme.values()[activity.selectedTrack].toString();
                // The copy is prepared synchronously with MusicPreparedListener attached, then
                // released; an unreadable file throws here, so the music data is not set.
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(track.audioPath);
                player.setOnPreparedListener(new MusicPreparedListener(activity, track));
                player.prepare();
                player.release();
                // Reached only when both the copy and the prepare succeeded.
                MyApplican_movi.instance.setMusicData(track);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (saved) activity.runOnUiThread(new FinishToPreviewRunnable(this));
        }
    }

    /** The device's songs. */
    public static class MusicSource {
        public final Context context;

        public MusicSource(Context context) {
            this.context = context;
        }

        public List<MusicTrack> getMusicList() {
            List<MusicTrack> songs = new ArrayList<>();
            // Asks MediaStore for path and title only, sorted by title A to Z; the column indexes
            // below follow this projection order.
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE}, null, null,
                    MediaStore.Audio.Media.TITLE + " ASC");
            // A null cursor gives an empty list instead of failing.
            if (cursor == null) return songs;
            while (cursor.moveToNext()) {
                MusicTrack track = new MusicTrack();
                track.audioPath = cursor.getString(0);
                track.title = cursor.getString(1);
                songs.add(track);
            }
            cursor.close();
            return songs;
        }
    }
}
