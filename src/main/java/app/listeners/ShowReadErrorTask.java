/*
 * Runnable that reports a failed song read. It looks up the read-error text in the loader
 * activity's resources and passes it with the caught exception to showError.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;
import com.renvomex.moviemakerwithsong.R;

public class ShowReadErrorTask implements Runnable {
    public final Exception exception;
    public final SongLoaderThread loader;

    public ShowReadErrorTask(SongLoaderThread thread, Exception exception) {
        loader = thread;
        this.exception = exception;
    }

    public void run() {
        SongEditActy activity = loader.activity;
        activity.showError(exception, activity.getResources().getText(R.string.read_error));
    }
}
