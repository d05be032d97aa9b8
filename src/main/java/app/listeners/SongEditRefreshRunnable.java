/*
 * Runnable that redraws the song editor through updateDisplay, so a refresh can be posted to a
 * handler instead of being called inline.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongEditRefreshRunnable implements Runnable {
    public final SongEditActy songEditActy;

    public SongEditRefreshRunnable(SongEditActy songEditActy) {
        this.songEditActy = songEditActy;
    }

    @Override
    public void run() {
        songEditActy.updateDisplay();
    }
}
