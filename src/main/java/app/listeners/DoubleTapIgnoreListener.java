/*
 * Gesture listener whose onDoubleTap reports every double tap as handled, so a GestureDetector
 * using it consumes double taps without taking any action.
 */
package app.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;

public class DoubleTapIgnoreListener extends GestureDetector.SimpleOnGestureListener {
    public DoubleTapIgnoreListener(AddTextAndSticky addTextAndSticky) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }
}
