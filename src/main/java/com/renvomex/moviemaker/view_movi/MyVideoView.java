/*
 * Notifies the optional listener after super.start() or super.pause() returns, so playback has
 * already changed by the time it is called. Only calls to these two methods on this view notify
 * it.
 */
package com.renvomex.moviemaker.view_movi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback starts (show the controls) and pauses (hide
 * them).
 */
public class MyVideoView extends VideoView {
    private OnPlayPauseListener listener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null turns notification off.
     */
    public void setOnPlayPauseListner(OnPlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) listener.showControls();
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) listener.hideControls();
    }

    public interface OnPlayPauseListener {
        void showControls();

        void hideControls();
    }
}
