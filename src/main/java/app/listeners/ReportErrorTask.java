package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

/**
 * Runs on the activity's handler and carries a load error message built on the loader thread.
 */
public class ReportErrorTask implements Runnable {
    public final SongLoaderThread loader;
    public final String message;

    public ReportErrorTask(SongLoaderThread loader, String errorMessage) {
        this.loader = loader;
        message = errorMessage;
    }

    public void run() {
        SongEditActy clipboardActivity = loader.activity;
        clipboardActivity.showError(new Exception(), message);
    }
}
