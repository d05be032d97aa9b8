/*
 * Keeps one Matrix that maps the bitmap onto the view; drawing, hit tests and handle positions all
 * go through it, so every gesture only edits that matrix. A touch down picks a mode: the delete
 * handle, the scale handle, or a drag inside; a second finger switches to pinch. Each move applies
 * the change since the previous event about the sticker's centre, and the listener is told of
 * removals and selections.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the photo: a bitmap the user moves with one finger, and scales and turns with the
 * corner handle or two fingers. In edit mode it shows its border, the delete handle (top left) and
 * the scale handle (bottom right).
 */
public class StickerView extends View {
    /**
     * Radius in pixels of the drawn handles; a touch counts as on a handle within 1.5 times this,
     * 36 px.
     */
    public static final float HANDLE = 24f;

    private Bitmap bitmap;
    /**
     * Maps bitmap coordinates to view coordinates; reset when a new bitmap is set, and centred on
     * the first layout.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Border and handles are drawn, and the handles respond to touch, only while this is true.
     */
    private boolean inEdit;
    private OperationListener listener;
    /**
     * One of NONE, MOVE, SCALE or PINCH; set on a touch down or a second pointer, cleared on up or
     * cancel.
     */
    private int mode;
    /**
     * Previous touch point in MOVE, so each move translates by the step since the last event.
     */
    private final PointF last = new PointF();
    /**
     * Distance and angle in degrees at the previous event: from the centre to the finger in SCALE,
     * between the two fingers in PINCH; each step's ratio and difference against these give the
     * change.
     */
    private float lastDistance, lastAngle;

    private static final int NONE = 0, MOVE = 1, SCALE = 2, PINCH = 3;

    public StickerView(Context context) {
        super(context);
    }

    /**
     * Resetting the matrix puts the bitmap's top left at the view's origin; only onSizeChanged on
     * the first layout centres it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** The sticker's corners on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // Corners in bitmap space as x,y pairs, clockwise from the top left, mapped through the
        // matrix so they follow every move, scale and turn.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private PointF centre() {
        float[] c = corners();
        // Midpoint of two opposite corners, top left and bottom right, which stays the sticker's
        // centre even when it is rotated.
        return new PointF((c[0] + c[4]) / 2, (c[1] + c[5]) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres only on the first size (old width 0), so later size changes keep the user's
        // placement; a 200x100 bitmap in a 1000x800 view starts at 400,350.
        if (bitmap != null && oldw == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap nothing is drawn, and onTouchEvent also refuses touches.
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) return;
        float[] c = corners();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.WHITE);
        // Joins each corner to the next; the modulo closes the last side from bottom left back to
        // top left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // Red delete handle on the top-left corner, blue scale handle on the bottom-right corner,
        // the same corners onTouchEvent tests.
        canvas.drawCircle(c[0], c[1], HANDLE, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], HANDLE, paint);
    }

    private boolean near(float x, float y, float px, float py) {
        // Radius of 1.5 times HANDLE, 36 px, so the touch target is larger than the drawn 24 px
        // circle.
        return Math.hypot(x - px, y - py) <= HANDLE * 1.5f;
    }

    private boolean inside(float x, float y) {
        // Maps the touch back into bitmap space with the inverse matrix, so a turned or scaled
        // sticker is hit tested on its true shape.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested before the scale handle, so where the two overlap on
                // a very small sticker, delete wins.
                float[] c = corners();
                if (inEdit && near(x, y, c[0], c[1])) {
                    if (listener != null) listener.removeSticky();
                    mode = NONE;
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = SCALE;
                    PointF centre = centre();
                    // Distance and angle from the centre to the finger start the scale; each move
                    // is compared with these.
                    lastDistance = (float) Math.hypot(x - centre.x, y - centre.y);
                    lastAngle = angle(centre.x, centre.y, x, y);
                } else if (inside(x, y)) {
                    mode = MOVE;
                    // The listener selects and raises this sticker among the others, and the view
                    // also raises itself in its parent.
                    if (listener != null) {
                        listener.selectSticky(this);
                        listener.bringToFront(this);
                    }
                    bringToFront();
                } else {
                    // Returning false for a touch outside leaves the down event unconsumed, so
                    // views beneath, such as another sticker, can take it.
                    return false;
                }
                last.set(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third leaves the current gesture as it
                // is.
                if (event.getPointerCount() == 2) {
                    mode = PINCH;
                    lastDistance = distance(event);
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Translates by the step since the previous event, not since the down, so the
                    // sticker follows the finger without drift.
                    matrix.postTranslate(x - last.x, y - last.y);
                    last.set(x, y);
                } else if (mode == SCALE) {
                    // Scales and turns about the centre: a finger going from 100 px at 0° to 150
                    // px at 30° from it scales by 1.5 and turns by 30°.
                    PointF centre = centre();
                    float distance = (float) Math.hypot(x - centre.x, y - centre.y);
                    float angle = angle(centre.x, centre.y, x, y);
                    transform(distance / lastDistance, angle - lastAngle, centre);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float angle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    transform(distance / lastDistance, angle - lastAngle, centre());
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture, so the next down must pick a mode afresh.
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private void transform(float scale, float degrees, PointF centre) {
        // Scaling is skipped when the previous distance was 0, where the ratio would be infinite
        // or NaN, or when the ratio is not positive; the rotation still applies.
        if (lastDistance > 0 && scale > 0) matrix.postScale(scale, scale, centre.x, centre.y);
        matrix.postRotate(degrees, centre.x, centre.y);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Angle in degrees from the first point to the second, in the range -180 to 180; the y
        // axis points down, so positive is clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    /**
     * The host's hooks: removeSticky for a tap on the delete handle, the other two when a drag
     * starts inside the sticker.
     */
    public interface OperationListener {
        void removeSticky();

        void selectSticky(StickerView stickerView);

        void bringToFront(StickerView stickerView);
    }
}
