/*
 * Copies the start and end positions into their text fields as formatted times, then queues the
 * activity's timerRunnable again after 100 ms on every run.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongEditUpdateRunnable implements Runnable {
    public final SongEditActy songEditActy;

    public SongEditUpdateRunnable(SongEditActy songEditActy) {
        this.songEditActy = songEditActy;
    }

    @Override
    public void run() {
        // A field is rewritten only when its position has moved since the last write and the user
        // is not editing it. This means typing is never overwritten, and an unchanged value is not
        // set again.
        if (songEditActy.startPos != songEditActy.lastDisplayedStartPos && !songEditActy.startText.hasFocus()) {
            songEditActy.startText.setText(songEditActy.formatTime(songEditActy.startPos));
            songEditActy.lastDisplayedStartPos = songEditActy.startPos;
        }
        if (songEditActy.endPos != songEditActy.lastDisplayedEndPos && !songEditActy.endText.hasFocus()) {
            songEditActy.endText.setText(songEditActy.formatTime(songEditActy.endPos));
            songEditActy.lastDisplayedEndPos = songEditActy.endPos;
        }
        songEditActy.handler.postDelayed(songEditActy.timerRunnable, 100L);
    }
}
