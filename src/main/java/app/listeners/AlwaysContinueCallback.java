/*
 * Progress callback that returns true at every step, so a sound-file read is never told to stop.
 */
package app.listeners;

import app.audio.SoundFile;

public class AlwaysContinueCallback implements SoundFile.ProgressListener {
    public AlwaysContinueCallback(FileWriterThread thread) {
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        return true;
    }
}
