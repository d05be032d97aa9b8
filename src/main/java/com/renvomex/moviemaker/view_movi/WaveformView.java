/*
 * Takes per-frame gains from a SoundFile and draws each one relative to the loudest gain. All
 * positions are in pixels at the current zoom, and the conversion methods translate seconds,
 * milliseconds and frames to and from them, so callers must convert again after a zoom change.
 * Every setter calls invalidate to redraw.
 */
package com.renvomex.moviemaker.view_movi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.audio.SoundFile;

/**
 * A song's waveform, one column of pixels per frame at zoom level 1, with the chosen part between
 * the start and end positions (in pixels) drawn brighter.
 */
public class WaveformView extends View {
    /**
     * Pixels per frame for each zoom level; the default level 2 gives 1 px per frame.
     */
    public static final float[] ZOOM_FACTORS = {0.25f, 0.5f, 1f, 2f, 4f};

    private final Paint paint = new Paint();
    private SoundFile soundFile;
    private int[] gains = new int[0];
    /**
     * Starts at 1, so a silent file with all-zero gains never divides by zero.
     */
    private int maxGain = 1;
    public int zoomLevel = 2;
    private float density = 1f;
    private int start, end;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        gains = soundFile.getFrameGains();
        maxGain = 1;
        for (int gain : gains) maxGain = Math.max(maxGain, gain);
        invalidate();
    }

    public void setZoomLevel(int level) {
        // Clamps to the range 0..4, e.g. 7 becomes 4 and -1 becomes 0.
        zoomLevel = Math.max(0, Math.min(ZOOM_FACTORS.length - 1, level));
        invalidate();
    }

    public void applyDensity(float density) {
        this.density = density;
        invalidate();
    }

    public float pixelsPerFrame() {
        return ZOOM_FACTORS[zoomLevel];
    }

    private double framesPerSecond() {
        // For example, 44100 Hz with 1152 samples per frame gives about 38.28 frames/s. With no
        // file it falls back to 1, so the conversions still return numbers.
        return soundFile == null ? 1 : (double) soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
    }

    public int maxPos() {
        // The full waveform's width in pixels at this zoom.
        return Math.round(gains.length * pixelsPerFrame());
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 before truncation rounds non-negative values to the nearest integer, e.g. 2 s
        // at 38.28 fps and zoom 1 gives 76.56, which becomes 77.
        return (int) (seconds * framesPerSecond() * pixelsPerFrame() + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / pixelsPerFrame() / framesPerSecond();
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int millisecsToPixels(int millisecs) {
        return secondsToPixels(millisecs / 1000.0);
    }

    public int pixelsToFrames(int pixels) {
        // At level 0 (0.25 px per frame), 10 pixels are 40 frames.
        return Math.round(pixels / pixelsPerFrame());
    }

    public void setParameters(int start, int end) {
        this.start = start;
        this.end = end;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        paint.setStrokeWidth(density);
        // Stops at the view's edge or the waveform's end; with no gains maxPos is 0, so nothing is
        // read.
        for (int x = 0; x < Math.min(getWidth(), maxPos()); x++) {
            // Below 1 px per frame a column skips frames, e.g. at 0.25 only every fourth is shown;
            // the min guards the last index against rounding.
            int frame = Math.min(gains.length - 1, (int) (x / pixelsPerFrame()));
            // Half of the line's length, so the loudest frame spans the full height.
            float line = height / 2f * gains[frame] / maxGain;
            // The chosen part is the half-open range [start, end).
            paint.setColor(x >= start && x < end ? Color.rgb(80, 200, 255) : Color.GRAY);
            canvas.drawLine(x, height / 2f - line, x, height / 2f + line, paint);
        }
    }
}
