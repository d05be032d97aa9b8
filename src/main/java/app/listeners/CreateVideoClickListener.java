/*
 * Handles the save button of the video-name dialog. It checks the typed name against the output
 * folder, and only when the name is non-empty and unused does it hide the keyboard, close the
 * dialog, stop the scheduled preview playback and start CreateVideoService_movi with the name.
 * Either failed check shows a toast and leaves the dialog open for another try.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.PreviewActy;
import com.renvomex.moviemaker.service_movi.CreateVideoService_movi;
import com.renvomex.moviemakerwithsong.R;
import app.common.ui.helpers.AnimationUtils;
import app.movie.editor.utils.AppFolders;

import java.io.File;

public class CreateVideoClickListener implements View.OnClickListener {
    public final PreviewActy previewActy;
    public final EditText nameInput;
    public final Dialog dialog;
    public final Context context;

    public CreateVideoClickListener(PreviewActy previewActy, EditText nameInput, Dialog dialog, Context context) {
        this.previewActy = previewActy;
        this.nameInput = nameInput;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Either failed check sets this to false, and the launch block below runs only while it
        // stays true.
        boolean valid = true;
        String name = String.valueOf(nameInput.getText());
        // Only a zero-length name fails here. A name made only of spaces is not empty and goes on
        // to the file check.
        if (name.equals("")) {
            Toast.makeText(previewActy, R.string.please_enter_story_name_, Toast.LENGTH_SHORT).show();
            nameInput.setFocusable(true);
            nameInput.setSelected(true);
            valid = false;
        } else {
            File folder = new File(AppFolders.outputDir.getAbsolutePath());
            // Check the same file name that will be saved
            File file = new File(folder, name.endsWith(".mp4") ? name : AnimationUtils.concatText(name, ".mp4"));
            if (file.exists()) {
                Toast.makeText(previewActy, R.string.video_name_already_exist_, Toast.LENGTH_SHORT).show();
                nameInput.setFocusable(true);
                nameInput.setSelected(true);
                valid = false;
            }
        }
        if (valid) {
            // The keyboard is also hidden explicitly before the dialog is dismissed.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            dialog.dismiss();
            // Drops any pending posts of playbackRunnable from the activity handler before the
            // service starts.
            previewActy.handler.removeCallbacks(previewActy.playbackRunnable);
            Intent intent = new Intent(previewActy, CreateVideoService_movi.class);
            // Uses the same suffix rule as the file check above, so the service receives exactly
            // the name that was tested for existence.
            if (!name.endsWith(".mp4")) {
                name = new StringBuilder(name).append(".mp4").toString();
            }
            intent.putExtra("VideoName", name);
            previewActy.startService(intent);
            previewActy.onVideoServiceStarted();
        }
    }
}
