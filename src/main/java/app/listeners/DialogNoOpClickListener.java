/*
 * Dialog button handler that takes no action of its own. The constructor argument is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

public class DialogNoOpClickListener implements DialogInterface.OnClickListener {
    public DialogNoOpClickListener(StrokeColorClickListener strokeColorClickListener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
