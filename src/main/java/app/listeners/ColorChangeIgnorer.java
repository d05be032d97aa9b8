package app.listeners;

/**
 * Registered on the color picker by ColorPickerClickListener; its callback does nothing.
 */
public class ColorChangeIgnorer implements c.b.a.g {
    public ColorChangeIgnorer(ColorPickerClickListener colorPickerClickListener) {
    }

    @Override
    public void a(int i) {
    }
}
