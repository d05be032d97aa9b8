/* Stand-in for the colour picker library the app was written against (not served here). */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
