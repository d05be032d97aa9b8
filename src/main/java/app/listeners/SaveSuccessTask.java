/*
 * Runnable that hands a finished save to the song editor's onSaveSuccess. The label comes from the
 * writer thread; the path, file and position are captured when the task is built.
 */
package app.listeners;

import java.io.File;

public class SaveSuccessTask implements Runnable {
    public final int position;
    public final String filename;
    public final File outFile;
    public final FileWriterThread writerThread;

    public SaveSuccessTask(FileWriterThread fileWriterThread, String path, File newFile, int index) {
        writerThread = fileWriterThread;
        filename = path;
        outFile = newFile;
        position = index;
    }

    public void run() {
        writerThread.activity.onSaveSuccess(writerThread.label, filename, outFile, position);
    }
}
