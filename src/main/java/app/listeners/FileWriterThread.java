/*
 * Background thread that saves part of the loaded song to a file and reports the result through
 * the editor's handler. It writes the song data and parses the new file again, then dismisses the
 * progress dialog and posts a success or error task.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;

import app.audio.SoundFile;

public class FileWriterThread extends Thread {

    public final int end;
    public final CharSequence label;
    public final String path;
    public final int position;
    public final int start;
    public final SongEditActy activity;

    public FileWriterThread(SongEditActy songEditActy, String filename, int startTime, int endTime, int index, CharSequence thelabel)
    {
        activity = songEditActy;
        path = filename;
        start = startTime;
        end = endTime;
        position = index;
        label = thelabel;
    }


    public void run()
    {
        File outFile = new File(path);
        try {
            // The length is end minus start: start 100 and end 350 give a length of 250.
            activity.songData.writeFile(outFile, start, end - start);
            // The parse result is discarded; an exception thrown here still goes to the error
            // path.
            SoundFile.create(path, new AlwaysContinueCallback(this));
            activity.progressDialog.dismiss();
            activity.handler.post(new SaveSuccessTask(FileWriterThread.this, path, outFile, position));
        }
        catch (Exception e)
        {
            activity.progressDialog.dismiss();
            CharSequence errorMessage;
            Exception error = e;
            // This is an exact message match. A full disk gets the no-space text and a null
            // exception; any other failure keeps its exception and gets the generic write-error
            // text.
            if ("No space left on device".equals(e.getMessage())) {
                errorMessage = activity.getResources().getText(R.string.no_space_error);
                error = null;
            } else {
                errorMessage = activity.getResources().getText(R.string.write_error);
            }
            activity.handler.post(new WriteErrorTask(FileWriterThread.this, errorMessage, error));

        }

    }


}
