/*
 * UI-thread step run after AudioExtractThread finishes. It tells the preview that music is ready,
 * then restarts the preview.
 */
package app.listeners;

public class PreviewPrepareRunnable implements Runnable {
    public final AudioExtractThread audio;

    public PreviewPrepareRunnable(AudioExtractThread thread) {
        audio = thread;
    }

    @Override
    public void run() {
        this.audio.activity.onMusicReady();
        this.audio.activity.previewRunner.restart();
    }
}
