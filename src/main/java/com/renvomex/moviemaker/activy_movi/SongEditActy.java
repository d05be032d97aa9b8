/*
 * Lists the device's songs, loads the tapped one into a waveform, and lets the user set a start
 * and end marker by dragging or by typing times, then play or save that part as a new .mp3.
 * startPos and endPos are pixel offsets on the waveform; updateDisplay keeps them in range,
 * rescales them when the zoom changes, and stops playback at the end marker. loadSong reads the
 * file on SongLoaderThread and resetPlayback prepares the view and player afterwards.
 * saveSelection hands the chosen frames to FileWriterThread, which reports back through
 * onSaveSuccess or onSaveError.
 */
package com.renvomex.moviemaker.activy_movi;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvomex.moviemaker.view_movi.MarkerView;
import com.renvomex.moviemaker.view_movi.WaveformView;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.common.ui.helpers.AnimationUtils;
import app.audio.SoundFile;
import app.listeners.ExitDialogClick;
import app.listeners.FileWriterThread;
import app.listeners.MusicCompletionListener;
import app.listeners.EnableButtonTask;
import app.listeners.EnableViewTask;
import app.listeners.SongEditCancelListener;
import app.listeners.SongEditClickListener;
import app.listeners.SongEditOptionClickListener;
import app.listeners.SongEditRefreshRunnable;
import app.listeners.SongEditSaveClickListener;
import app.listeners.SongEditTextWatcher;
import app.listeners.SongEditUpdateRunnable;
import app.listeners.SongForwardClickListener;
import app.listeners.SongLoaderThread;
import app.listeners.SongRewindClickListener;
import app.listeners.SongZoomRunnable;
import app.movie.editor.model.MusicTrack;
import app.movie.editor.utils.AppFolders;

/**
 * Trims one of the device's songs for the slideshow: its waveform with start and end markers, the
 * two times as text, playback of the chosen part, and save.
 */
public class SongEditActy extends AppCompatActivity {
    /**
     * Shared across instances; a failed save sets it to false.
     */
    public static boolean musicSaved;

    /**
     * editorReady gates saving and playReady gates playback; isLoading is read by the load
     * progress callback to set resetOnLoad and finishOnLoad.
     */
    public boolean editorReady, playReady, isLoading, resetOnLoad, finishOnLoad, isPlaying, songChanged;
    public View editorButton, playButton;
    public SoundFile songData;
    public File songFile;
    public ProgressDialog progressDialog;
    public Handler handler = new Handler();
    /**
     * Marker positions in waveform pixels at the current zoom, not in time or frames.
     */
    public int startPos, endPos, lastDisplayedStartPos = -1, lastDisplayedEndPos = -1;
    public EditText startText, endText;
    public Runnable timerRunnable;
    public final Runnable refreshRunnable = new SongEditRefreshRunnable(this);
    public WaveformView waveformView;
    public float density;
    public MediaPlayer player;
    /**
     * Bounds of the part being played, in milliseconds, set when play starts.
     */
    public int playStartMillis, playEndMillis;
    public MarkerView startMarker, endMarker;
    public MusicTrack selectedSong;
    public List<MusicTrack> songList;
    public String songPath;
    public SongAdapter adapter;
    /**
     * The pixels-per-frame scale that startPos and endPos were measured at; updateDisplay compares
     * it with the waveform's to rescale after a zoom.
     */
    private float shownPixelsPerFrame;
    /**
     * Raw screen X of the last touch event on a marker, so each move adds only the distance since
     * the previous one.
     */
    private float touchX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_edit);
        density = getResources().getDisplayMetrics().density;
        songList = new PredefineMusicActi.MusicSource(this).getMusicList();
        waveformView = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.startMarker);
        endMarker = findViewById(R.id.endMarker);
        startText = findViewById(R.id.etStart);
        endText = findViewById(R.id.etEnd);
        playButton = findViewById(R.id.tvPlay);
        editorButton = findViewById(R.id.tvSave);
        // Play and save look dimmed until a song has loaded.
        playButton.setAlpha(0.4f);
        editorButton.setAlpha(0.4f);
        SongEditTextWatcher watcher = new SongEditTextWatcher(this);
        startText.addTextChangedListener(watcher);
        endText.addTextChangedListener(watcher);
        playButton.setOnClickListener(new SongEditClickListener(this));
        editorButton.setOnClickListener(new SongEditSaveClickListener(this));
        findViewById(R.id.tvRewind).setOnClickListener(new SongRewindClickListener(this));
        findViewById(R.id.tvForward).setOnClickListener(new SongForwardClickListener(this));
        // Zoom steps one level at a time; the runnable receives the target level.
        findViewById(R.id.tvZoomIn).setOnClickListener(v -> handler.post(new SongZoomRunnable(this, waveformView.zoomLevel + 1)));
        findViewById(R.id.tvZoomOut).setOnClickListener(v -> handler.post(new SongZoomRunnable(this, waveformView.zoomLevel - 1)));
        startMarker.setOnTouchListener((v, event) -> dragMarker(event, true));
        endMarker.setOnTouchListener((v, event) -> dragMarker(event, false));
        adapter = new SongAdapter(this);
        RecyclerView list = findViewById(R.id.rvSongs);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        timerRunnable = new SongEditUpdateRunnable(this);
        // Starts the periodic update runnable after 100 ms.
        handler.postDelayed(timerRunnable, 100);
    }

    @Override
    protected void onDestroy() {
        // Clears every pending callback, including the refresh loop, before the player is
        // released.
        handler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        super.onDestroy();
    }

    private boolean dragMarker(MotionEvent event, boolean start) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves by the raw X change since the previous event, e.g. 200 to 212 adds 12 pixels;
            // clamping happens later in updateDisplay.
            int delta = Math.round(event.getRawX() - touchX);
            touchX = event.getRawX();
            if (start) startPos += delta;
            else endPos += delta;
            handler.post(new SongEditRefreshRunnable(this));
        }
        // Always consumes the touch so the marker keeps getting MOVE events.
        return true;
    }

    /** Reads the chosen song, with a progress dialog that can cancel the reading. */
    public void loadSong() {
        songFile = new File(songPath);
        editorReady = false;
        playReady = false;
        isLoading = true;
        // resetOnLoad set and finishOnLoad clear mean a finished load should show the new song.
        resetOnLoad = true;
        finishOnLoad = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new SongEditCancelListener(this));
        progressDialog.show();
        new SongLoaderThread(this, fraction -> {
            // Progress is a fraction of the bar, e.g. max 100 and fraction 0.25 shows 25.
            progressDialog.setProgress((int) (progressDialog.getMax() * fraction));
            // Once loading is cancelled, the flags switch from showing the song to finishing, and
            // the callback returns false.
            if (!isLoading) {
                resetOnLoad = false;
                finishOnLoad = true;
            }
            return isLoading;
        }).start();
    }

    /** A song was read: its waveform, the markers at its ends, a player for it. */
    public void resetPlayback() {
        waveformView.setSoundFile(songData);
        waveformView.applyDensity(density);
        // Records the scale the markers start in, so a later zoom rescales them from here.
        shownPixelsPerFrame = waveformView.pixelsPerFrame();
        startPos = 0;
        // The markers begin at the song's two ends.
        endPos = waveformView.maxPos();
        // A new song replaces any earlier player.
        if (player != null) player.release();
        try {
            player = new MediaPlayer();
            player.setDataSource(songFile.getAbsolutePath());
            player.setOnCompletionListener(new MusicCompletionListener(this));
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.post(new EnableButtonTask(this));
        handler.post(new EnableViewTask(this));
        // Draws the markers before the enable tasks run.
        updateDisplay();
    }

    /** Keeps the markers within the song and in order, and draws them and the waveform. */
    public synchronized void updateDisplay() {
        if (shownPixelsPerFrame > 0 && shownPixelsPerFrame != waveformView.pixelsPerFrame()) {
            // Rescales both markers with the zoom, e.g. 2 to 4 pixels per frame doubles startPos
            // from 100 to 200, so they stay on the same audio.
            float ratio = waveformView.pixelsPerFrame() / shownPixelsPerFrame;
            startPos = Math.round(startPos * ratio);
            endPos = Math.round(endPos * ratio);
            shownPixelsPerFrame = waveformView.pixelsPerFrame();
        }
        int max = waveformView.maxPos();
        startPos = Math.max(0, Math.min(startPos, max));
        // Start is kept in 0..max and end in start..max, e.g. max 500 with start 600 and end 300
        // gives both 500.
        endPos = Math.max(startPos, Math.min(endPos, max));
        // The player's position is compared with the end time so play stops at the end marker.
        if (isPlaying && player != null && player.getCurrentPosition() >= playEndMillis) {
            pausePlayback();
        }
        // While playing, the display keeps refreshing, so that play stops at the end marker.
        handler.removeCallbacks(refreshRunnable);
        if (isPlaying) handler.postDelayed(refreshRunnable, 50);
        waveformView.setParameters(startPos, endPos);
        // Centres each marker on its position, e.g. position 100 and width 20 puts its left edge
        // at 90.
        startMarker.setTranslationX(startPos - startMarker.getWidth() / 2f);
        endMarker.setTranslationX(endPos - endMarker.getWidth() / 2f);
    }

    public CharSequence formatTime(int pixels) {
        // Two decimals with a dot, e.g. 3.5 seconds reads "3.50".
        return String.format(Locale.US, "%.2f", waveformView.pixelsToSeconds(pixels));
    }

    public void focusMarker(MarkerView marker) {
        marker.requestFocus();
        updateDisplay();
    }

    /** Plays the chosen part from startPosition, or pauses; -1 only pauses. */
    public synchronized void togglePlayback(int startPosition) {
        // While playing, any call pauses, whatever the argument.
        if (isPlaying) {
            pausePlayback();
            return;
        }
        // Does nothing if the position is negative or no prepared player is available.
        if (startPosition < 0 || player == null || !playReady) return;
        playStartMillis = waveformView.pixelsToMillisecs(startPosition);
        // Playback always ends at the end marker, even when it starts elsewhere.
        playEndMillis = waveformView.pixelsToMillisecs(endPos);
        player.seekTo(playStartMillis);
        player.start();
        isPlaying = true;
        ((TextView) playButton).setText("Pause");
        // Starts the refresh loop that watches for the end marker.
        handler.post(new SongEditRefreshRunnable(this));
    }

    private void pausePlayback() {
        if (player != null && player.isPlaying()) player.pause();
        isPlaying = false;
        ((TextView) playButton).setText("Play");
    }

    public void onPlaybackComplete() {
        pausePlayback();
    }

    /** Writes the part between the markers as the project's music, a new .mp3 file. */
    public void saveSelection() {
        // Saves only after a song has loaded and the editor is ready.
        if (songData == null || !editorReady) return;
        if (isPlaying) pausePlayback();
        AppFolders.tempDir.mkdirs();
        // A timestamp makes every save a new file, so earlier trims are not overwritten.
        File out = new File(AppFolders.tempDir, "trimmed_" + System.currentTimeMillis() + ".mp3");
        MusicTrack trimmed = new MusicTrack();
        trimmed.audioPath = out.getAbsolutePath();
        trimmed.title = selectedSong.title;
        // selectedSong becomes the trimmed track before writing starts, keeping the original
        // title.
        selectedSong = trimmed;
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Saving...");
        // The dialog can't be cancelled, so the user waits for the write to end.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Marker pixels are turned into audio frames, so the cut follows the song and not the
        // zoom.
        new FileWriterThread(this, out.getAbsolutePath(), waveformView.pixelsToFrames(startPos),
                waveformView.pixelsToFrames(endPos), adapter.selectedPosition, trimmed.title).start();
    }

    public void onSaveSuccess(CharSequence title, String path, File file, int position) {
        // Reports success to the caller and closes this screen.
        setResult(RESULT_OK);
        finish();
    }

    public void onSaveError(String tag, CharSequence message, Exception error) {
        musicSaved = false;
        showError(error, message);
    }

    public void showError(Exception error, CharSequence message) {
        new AlertDialog.Builder(this).setTitle("Error").setMessage(message)
                .setPositiveButton("OK", new ExitDialogClick(this)).setCancelable(false).show();
    }

    /** The device's songs; a tap loads one. */
    public static class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SongEditActy songEditActy;
        /**
         * Rows marked true here are drawn as chosen.
         */
        public final SparseBooleanArray selectedItems = new SparseBooleanArray();
        /**
         * -1 until a song is tapped; saveSelection passes it to the writer.
         */
        public int selectedPosition = -1;

        public SongAdapter(SongEditActy songEditActy) {
            this.songEditActy = songEditActy;
        }

        @Override
        public int getItemCount() {
            return songEditActy.songList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(AnimationUtils.listRow(songEditActy)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(songEditActy.songList.get(position).title);
            AnimationUtils.showChosen(view, selectedItems.get(position));
            // Each row gets a listener holding its position, which loads that song.
            view.setOnClickListener(new SongEditOptionClickListener(this, position));
        }
    }
}
