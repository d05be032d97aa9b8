/*
 * Touch listener that forwards every touch event to a GestureDetector and returns its result as
 * whether the touch was consumed. A false result lets the view's other handlers see the event, and
 * the activity argument is not kept.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;

public class GestureTouchListener implements View.OnTouchListener {


    public final GestureDetector gestureDetector;

    public GestureTouchListener(AddTextAndSticky acty, GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
