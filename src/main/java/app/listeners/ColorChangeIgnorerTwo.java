package app.listeners;

/**
 * Registered on a color picker by StrokeColorClickListener; its callback does nothing.
 */
public class ColorChangeIgnorerTwo implements c.b.a.g {
    public ColorChangeIgnorerTwo(StrokeColorClickListener strokeColorClickListener) {
    }

    @Override
    public void a(int i) {
    }
}
