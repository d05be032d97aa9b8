/*
 * Color-wheel listener whose live selection hook does nothing. The constructor argument is
 * ignored.
 */
package app.listeners;

public class StrokeColorChangeIgnorer implements com.flask.colorpicker.OnColorSelectedListener {
    public StrokeColorChangeIgnorer(StrokeColorClickListener strokeColorClickListener) {
    }

    @Override
    public void onColorSelected(int i) {
    }
}
