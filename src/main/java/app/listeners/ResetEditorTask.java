/*
 * Runnable that calls resetPlayback on the song editor owned by the loader.
 */
package app.listeners;

public class ResetEditorTask implements Runnable {
    public final SongLoaderThread loader;

    public ResetEditorTask(SongLoaderThread thread) {
        loader = thread;
    }

    public void run() {
        loader.activity.resetPlayback();
    }
}
