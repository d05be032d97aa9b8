/*
 * Background thread that decodes the editor's song file into the activity's songData and reports
 * through the activity's handler. On success it dismisses the progress dialog, then posts a reset
 * or finishes the activity according to the activity's flags. A null result or an exception also
 * dismisses the dialog, but posts an error task.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;
import com.renvomex.moviemakerwithsong.R;

import app.audio.SoundFile;

public class SongLoaderThread extends Thread {
    public final SongEditActy activity;
    public final SoundFile.ProgressListener progressListener;

    public SongLoaderThread(SongEditActy songEditActy, SoundFile.ProgressListener progressCallback) {
        activity = songEditActy;
        progressListener = progressCallback;
    }

    @Override
    public void run() {
        try {
            activity.songData = SoundFile.create(activity.songFile.getAbsolutePath(),
                    progressListener);
            if (activity.songData == null) {
                activity.progressDialog.dismiss();
                // The error names the text after the last dot, lowercased: "Song.MP3" gives "mp3".
                // "song" or "song." leave one component and get the no-extension message.
                String[] components = activity.songFile.getName().toLowerCase().split("\\.");
                String errorMessage;
                if (components.length < 2) {
                    errorMessage = activity.getResources().getString(
                            R.string.no_extension_error);
                } else {
                    errorMessage = activity.getResources().getString(
                            R.string.bad_extension_error) + " " + components[components.length - 1];
                }
                activity.handler.post(new ReportErrorTask(SongLoaderThread.this, errorMessage));
                return;
            }
            activity.progressDialog.dismiss();
            // resetOnLoad takes priority when both flags are set. With neither set, nothing is
            // posted after the dialog closes.
            if (activity.resetOnLoad) {
                activity.handler.post(new ResetEditorTask(SongLoaderThread.this));
            } else if (activity.finishOnLoad) {
                activity.finish();
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();

            e.printStackTrace();
            activity.runOnUiThread(new NoOpRunnable(this));
            activity.handler.post(new ShowReadErrorTask(this, e));
        }
    }
}
