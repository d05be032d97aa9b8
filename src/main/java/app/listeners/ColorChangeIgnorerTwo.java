package app.listeners;

/**
 * Registered on a color picker by StrokeColorClickListener; its callback does nothing.
 */
public class ColorChangeIgnorerTwo implements com.flask.colorpicker.OnColorSelectedListener {
    public ColorChangeIgnorerTwo(StrokeColorClickListener strokeColorClickListener) {
    }

    @Override
    public void onColorSelected(int i) {
    }
}
