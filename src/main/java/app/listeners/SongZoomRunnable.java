/*
 * Applies a zoom level to the song waveform as a step that can be posted. It focuses the start
 * marker, sets the zoom, reapplies the screen density and then redraws, in that order so that
 * updateDisplay sees the new scale.
 */
package app.listeners;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongZoomRunnable implements Runnable {
    public final SongEditActy songEditActy;
    public final int zoomLevel;

    public SongZoomRunnable(SongEditActy songEditActy, int level) {
        this.songEditActy = songEditActy;
        this.zoomLevel = level;
    }

    @Override
    public void run() {
        songEditActy.startMarker.requestFocus();
        songEditActy.focusMarker(songEditActy.startMarker);
        songEditActy.waveformView.setZoomLevel(zoomLevel);
        songEditActy.waveformView.applyDensity(songEditActy.density);
        songEditActy.updateDisplay();
    }
}
