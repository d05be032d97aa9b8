/*
 * Click listener that closes the given dialog when the attached view is tapped, with no other
 * effect.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.PreviewActy;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(PreviewActy _p_activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
