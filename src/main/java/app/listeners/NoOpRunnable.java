/*
 * Runnable whose run does nothing; the loader thread given to it is ignored.
 */
package app.listeners;

public class NoOpRunnable implements Runnable {
    public NoOpRunnable(SongLoaderThread thread) {
    }

    public void run() {
    }
}
