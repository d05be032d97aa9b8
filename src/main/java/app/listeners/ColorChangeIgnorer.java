/*
 * Color-wheel listener that ignores live selections, so dragging on the wheel changes nothing
 * until a dialog button is pressed.
 */
package app.listeners;

public class ColorChangeIgnorer implements com.flask.colorpicker.OnColorSelectedListener {
    public ColorChangeIgnorer(ColorPickerClickListener colorPickerClickListener) {
    }

    @Override
    public void onColorSelected(int i) {
    }
}
