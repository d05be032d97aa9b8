/*
 * Background thread that turns the selected theme's bundled music into the preview's sound track.
 * It copies the raw resource into temp.mp3 in the temp folder and prepares a MediaPlayer on that
 * file. It then wraps the path in a MusicTrack and hands it to the application. Afterwards it
 * posts PreviewPrepareRunnable to the UI thread so the preview restarts.
 */
package app.listeners;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.renvomex.moviemaker.activy_movi.PreviewActy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import media.slideshow.app.MovieTheme;
import app.movie.editor.model.MusicTrack;
import app.movie.editor.utils.AppFolders;

public class AudioExtractThread extends Thread {


    public final PreviewActy activity;

    public AudioExtractThread(PreviewActy previewActy) {
        this.activity = previewActy;
    }

    @Override
    public void run() {
        MovieTheme theme = this.activity.application.selectedTheme;
        try {
            // copy the theme's raw music into a temp file and use it as the current track
            AppFolders.tempDir.mkdirs();
            File file = new File(AppFolders.tempDir, "temp.mp3");
            // A temp.mp3 left from an earlier run is deleted before it is rewritten.
            if (file.exists()) {
                AppFolders.deleteFile(file);
            }
            try (InputStream openRawResource = this.activity.getResources().openRawResource(theme.getThemeMusic());
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks. The loop stops when read returns -1 at end of stream; a
                // zero-byte read would also stop it.
                while (true) {
                    int read = openRawResource.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare runs synchronously and throws on a file it cannot play. That jumps to the
            // catch, so setMusicData is skipped and the previous track stays.
            mediaPlayer.prepare();
            MusicTrack musicTrack = new MusicTrack();
            musicTrack.audioPath = file.getAbsolutePath();
            mediaPlayer.setOnPreparedListener(new PreviewPreparedStopListener(this, musicTrack));
            // The track holds only the path to temp.mp3, so a later run overwrites the file this
            // track points at.
            this.activity.application.setMusicData(musicTrack);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached even when copying or preparing throws, so the preview always restarts, possibly
        // without a new track; the failure is printed.
        this.activity.runOnUiThread(new PreviewPrepareRunnable(this));
    }
}
