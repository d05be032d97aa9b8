/*
 * Stand-in for the colour picker library the app was written against (not served here): a grid of
 * swatches, `density` hues across and three shades down; a tap picks one.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    private static final float[] SHADES = {1f, 0.7f, 0.4f};
    private final Paint paint = new Paint();
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    /** The swatch at column and row. */
    public int colorAt(int column, int row) {
        // A flat hue-by-brightness grid instead of the library's colour wheel; for example, column
        // 5 of 10 is hue 180.
        return Color.HSVToColor(new float[]{360f * column / density, 1f, SHADES[row]});
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        // Rows are square: width 400 and density 10 give a height of 120.
        setMeasuredDimension(width, width * SHADES.length / density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = (float) getWidth() / density;
        for (int row = 0; row < SHADES.length; row++) {
            for (int column = 0; column < density; column++) {
                paint.setColor(colorAt(column, row));
                canvas.drawRect(column * size, row * size, (column + 1) * size, (row + 1) * size, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float size = (float) getWidth() / density;
            int column = Math.min(density - 1, (int) (event.getX() / size));
            int row = Math.min(SHADES.length - 1, (int) (event.getY() / size));
            selectedColor = colorAt(column, row);
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
