/*
 * Plays the rendered slideshow images one by one on the UI handler, together with looping music,
 * and lets the user pick theme, frame, speed and music from horizontal lists in a bottom sheet.
 * PlaybackRunnable reads paths from the application's videoImages list as they appear and shows
 * each with Glide, waiting for more while ImageCreatorService_movi is still running. onMusicReady
 * rebuilds the MediaPlayer from the application's music data and has to run before restart(),
 * which rewinds both images and music. Saving goes through a dialog and CreateVideoClickListener,
 * and onVideoServiceStarted hands over to the progress screen.
 */
package com.renvomex.moviemaker.activy_movi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.service_movi.CreateVideoService_movi;
import com.renvomex.moviemaker.service_movi.ImageCreatorService_movi;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.util.Locale;

import app.common.ui.helpers.AnimationUtils;
import app.adapter.FrameAdapter;
import app.adapter.ThemeAdapter;
import app.listeners.AudioExtractThread;
import app.listeners.BottomSheetStateListener;
import app.listeners.CreateVideoClickListener;
import app.listeners.DiskCacheClearThread;
import app.listeners.DismissClickListener;
import app.listeners.PreviewAnimationListener;
import app.listeners.PreviewAnimationStartListener;
import app.listeners.PreviewBitmapTarget;
import app.listeners.PreviewClickListener;
import app.listeners.PreviewExitDialogListener;
import app.listeners.PreviewSpeedClickListener;
import app.listeners.PreviewStartRunnable;
import app.movie.editor.model.MusicTrack;
import app.movie.editor.utils.AppFolders;

/**
 * Plays the rendered slideshow with its music, and holds the choices that shape it: theme, frame,
 * speed and music; from here the video is saved.
 */
public class PreviewActy extends AppCompatActivity {
    /**
     * Request code for the music picker; its result is handled in onActivityResult.
     */
    public static final int REQUEST_MUSIC = 102;
    /**
     * Seconds each still photo stays on screen; SpeedAdapter shows one row per entry.
     */
    public static final float[] SPEEDS = {1.0f, 1.5f, 2.0f, 3.0f, 4.0f};

    public MyApplican_movi application;
    public Handler handler = new Handler();
    public PlaybackRunnable playbackRunnable;
    /**
     * The same object as playbackRunnable, reached under a second name.
     */
    public PlaybackRunnable previewRunner;
    public ImageView previewImage;
    public ImageView frameImage;
    public View overlayView;
    /**
     * Seconds per still, loaded from the application and compared with SPEEDS entries to mark the
     * chosen row.
     */
    public float speed;
    public MediaPlayer musicPlayer;
    /**
     * Path of the music currently loaded, or null before any loads; it is used to tell a new
     * choice from the theme's own music.
     */
    public String musicPath;
    public ThemeAdapter themeAdapter;
    public FrameAdapter frameAdapter;
    public SpeedAdapter speedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        application = MyApplican_movi.instance;
        // Taken once at creation, so the first frames use the stored speed.
        speed = application.getSpeed();
        previewImage = findViewById(R.id.previewImage);
        frameImage = findViewById(R.id.frameImage);
        overlayView = findViewById(R.id.overlayView);
        playbackRunnable = new PlaybackRunnable();
        // Playback starts paused and waits for restart or resume.
        previewRunner = playbackRunnable;
        themeAdapter = new ThemeAdapter(this);
        frameAdapter = new FrameAdapter(this);
        speedAdapter = new SpeedAdapter(this);
        setList(R.id.rvThemes, themeAdapter);
        setList(R.id.rvFrames, frameAdapter);
        setList(R.id.rvSpeeds, speedAdapter);
        BottomSheetBehavior.from(findViewById(R.id.bottomSheet)).setBottomSheetCallback(new BottomSheetStateListener(this));
        findViewById(R.id.tvSave).setOnClickListener(new PreviewClickListener(this));
        findViewById(R.id.tvMusic).setOnClickListener(v -> {
            // Pauses images and music while the picker is open; onActivityResult restarts them.
            playbackRunnable.pause();
            startActivityForResult(new Intent(this, PredefineMusicActi.class), REQUEST_MUSIC);
        });
        previewImage.setOnClickListener(v -> {
            // A tap on the preview switches between paused and playing.
            if (playbackRunnable.paused) playbackRunnable.resume();
            else playbackRunnable.pause();
        });
        showFrame();
        handler.post(new PreviewStartRunnable(this));
        // Without music data the theme's music is extracted first; otherwise the stored music is
        // prepared and playback begins at once.
        if (application.getMusicData() == null) {
            new AudioExtractThread(this).start();
        } else {
            onMusicReady();
            previewRunner.restart();
        }
    }

    private void setList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicTrack music = application.getMusicData();
        // Reloads only when music was loaded before and the application's path has changed while
        // this screen was away.
        if (music != null && musicPath != null && !music.getPath().equals(musicPath)) {
            onMusicReady();
            previewRunner.restart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the image loop and music whenever the screen is covered.
        playbackRunnable.pause();
    }

    @Override
    protected void onDestroy() {
        // Removes pending frames so no callback runs on a destroyed activity.
        handler.removeCallbacks(playbackRunnable);
        releaseMusic();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick reloads the music; a cancelled picker leaves playback paused.
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK) {
            onMusicReady();
            previewRunner.restart();
        }
    }

    @Override
    public void onBackPressed() {
        playbackRunnable.pause();
        new AlertDialog.Builder(this).setMessage("Do you want to exit the preview?")
                .setPositiveButton("Yes", new PreviewExitDialogListener(this))
                .setNegativeButton("No", null).show();
    }

    public static void exitPreview(PreviewActy activity) {
        // Stops frames and music before the disk cache is cleared on its own thread and the screen
        // closes.
        activity.handler.removeCallbacks(activity.playbackRunnable);
        activity.releaseMusic();
        new DiskCacheClearThread(activity).start();
        activity.finish();
    }

    /** Plays the project's music from its start: the theme's, a chosen track or a trimmed song. */
    public void onMusicReady() {
        // The old player is released first, so only one music player exists at a time.
        releaseMusic();
        MusicTrack music = application.getMusicData();
        // With no music or no path, musicPlayer stays null and the images play silently, since
        // pause and resume skip a null player.
        if (music == null || music.getPath() == null) return;
        musicPath = music.getPath();
        try {
            musicPlayer = new MediaPlayer();
            musicPlayer.setDataSource(musicPath);
            // Looping keeps music going while images wait for the renderer; at the end of the
            // images the loop rewinds it to 0.
            musicPlayer.setLooping(true);
            // Prepared synchronously; any failure leaves musicPlayer null, which gives silent
            // playback.
            musicPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            musicPlayer = null;
        }
    }

    private void releaseMusic() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /** A theme was picked: its frames are rendering; its music plays unless the user chose one. */
    public void refreshPreview() {
        // The file that the theme's own music is extracted to.
        File themeMusic = new File(AppFolders.tempDir, "temp.mp3");
        new TransitionAnimator().start();
        // If no music is loaded yet or the loaded one is the theme's, the new theme's music is
        // extracted again; a track the user chose is kept and only the images restart.
        if (musicPath == null || musicPath.equals(themeMusic.getAbsolutePath())) {
            playbackRunnable.pause();
            new AudioExtractThread(this).start();
        } else {
            previewRunner.restart();
        }
    }

    public int getSelectedFrame() {
        return application.getFrameIndex();
    }

    public void setSelectedFrame(int frame) {
        application.setFrameIndex(frame);
        showFrame();
    }

    private void showFrame() {
        int frame = getSelectedFrame();
        // Zero or the transparent drawable means no frame, so the overlay is cleared.
        if (frame == 0 || frame == R.drawable.ic_trans) {
            frameImage.setImageDrawable(null);
        } else {
            frameImage.setImageResource(frame);
        }
    }

    public void showSaveDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_save);
        dialog.setTitle("Save video");
        EditText name = dialog.findViewById(R.id.edtVideoName);
        dialog.findViewById(R.id.btnSaveOk).setOnClickListener(new CreateVideoClickListener(this, name, dialog, context));
        dialog.findViewById(R.id.btnSaveCancel).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    public void onVideoServiceStarted() {
        // Music stops before the progress screen takes over and this one finishes.
        releaseMusic();
        startActivity(new Intent(this, ProgressActty.class));
        finish();
    }

    /** Shows videoImages one after another: a still for the chosen speed, a transition frame briefly. */
    public class PlaybackRunnable implements Runnable {
        /**
         * Starts true, so nothing shows until resume or restart.
         */
        public boolean paused = true;
        /**
         * Index of the next path to show in videoImages.
         */
        public int position;

        @Override
        public void run() {
            // A queued run after pause does nothing, so stale callbacks can't restart the loop.
            if (paused) return;
            String path = null;
            // Reads under the list's lock so the size check and the read see the same list.
            synchronized (application.videoImages) {
                // Wraps to the first image only when the renderer has finished and there are
                // images; while it still runs, the end of the list means waiting for more.
                if (position >= application.videoImages.size()
                        && !MyApplican_movi.isServiceRunning(PreviewActy.this, ImageCreatorService_movi.class)
                        && !application.videoImages.isEmpty()) {
                    position = 0;
                    if (musicPlayer != null) musicPlayer.seekTo(0);
                }
                if (position < application.videoImages.size()) {
                    path = application.videoImages.get(position++);
                }
            }
            // No image is ready yet: check again in 100 ms.
            if (path == null) {
                handler.postDelayed(this, 100);
                return;
            }
            // The file's modification time is the cache signature, so a file rewritten at the same
            // path loads fresh instead of from Glide's cache.
            Glide.with(PreviewActy.this).load(path).asBitmap().signature(new StringSignature(String.valueOf(new File(path).lastModified())))
                    .into(new PreviewBitmapTarget(PreviewActy.this));
            // A still shows for speed seconds, e.g. 1.5 gives 1500 ms; a transition frame shows
            // for one frame at FPS, 1000 / FPS ms.
            handler.postDelayed(this, ImageCreatorService_movi.isStill(path)
                    ? Math.round(speed * 1000) : 1000 / CreateVideoService_movi.FPS);
        }

        public void pause() {
            paused = true;
            // Drops the queued run as well as setting the flag, so nothing further is posted.
            handler.removeCallbacks(this);
            if (musicPlayer != null && musicPlayer.isPlaying()) musicPlayer.pause();
        }

        public void resume() {
            paused = false;
            // Removing first keeps a single pending run, so repeated resume calls can't start two
            // loops.
            handler.removeCallbacks(this);
            if (musicPlayer != null) musicPlayer.start();
            handler.post(this);
        }

        /** Plays from the first frame, with the music from its start. */
        public void restart() {
            position = 0;
            // Music is rewound along with the images so they start together.
            if (musicPlayer != null) musicPlayer.seekTo(0);
            resume();
        }
    }

    /** A short flash over the preview when the theme changes. */
    public class TransitionAnimator {
        public final PreviewActy activity = PreviewActy.this;

        public void start() {
            // Fades the overlay in over 150 ms; the fade-out is posted 150 ms later and waits its
            // own 150 ms offset, so it runs from about 300 ms to 450 ms.
            AlphaAnimation in = new AlphaAnimation(0f, 1f);
            in.setDuration(150);
            in.setAnimationListener(new PreviewAnimationStartListener(this));
            AlphaAnimation out = new AlphaAnimation(1f, 0f);
            out.setDuration(150);
            out.setStartOffset(150);
            out.setAnimationListener(new PreviewAnimationListener(this));
            overlayView.startAnimation(in);
            overlayView.postDelayed(() -> overlayView.startAnimation(out), 150);
        }
    }

    /** The speeds: seconds each photo shows. */
    public static class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final PreviewActy activity;

        public SpeedAdapter(PreviewActy activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return SPEEDS.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(AnimationUtils.listRow(activity)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            float value = SPEEDS[position];
            // Locale.US keeps a dot as decimal mark, e.g. 1.5 shows as "1.5 s" on any device.
            view.setText(String.format(Locale.US, "%.1f s", value));
            // Marks the row whose value exactly equals the current speed.
            AnimationUtils.showChosen(view, value == activity.speed);
            view.setOnClickListener(new PreviewSpeedClickListener(this, value));
        }
    }
}
