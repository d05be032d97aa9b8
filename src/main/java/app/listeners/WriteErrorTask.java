/*
 * Runnable that reports a failed save to the writer's song editor through onSaveError, under the
 * fixed tag "WriteError". The exception is null when the disk was full.
 */
package app.listeners;

public class WriteErrorTask implements Runnable {

    public final CharSequence errorMessage;
    public final Exception error;
    public final FileWriterThread writerThread;

    public WriteErrorTask(FileWriterThread fileWriterThread, CharSequence message, Exception e) {
        writerThread = fileWriterThread;
        errorMessage = message;
        error = e;
    }

    public void run() {
        writerThread.activity.onSaveError("WriteError", errorMessage, error);
    }
}
