/*
 * Runnable that shows the loader's error message through the song editor's showError, together
 * with a new empty exception.
 */
package app.listeners;


public class ReportErrorTask implements Runnable {
    public final SongLoaderThread loader;
    public final String message;

    public ReportErrorTask(SongLoaderThread loader, String errorMessage) {
        this.loader = loader;
        message = errorMessage;
    }

    public void run() {
        loader.activity.showError(new Exception(), message);
    }
}
