/*
 * Click handler that opens the song editor for result when the activity's music list has entries,
 * and otherwise shows a long toast.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;
import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class PredefineNextClick implements View.OnClickListener {
    public final PredefineMusicActi activity;

    public PredefineNextClick(PredefineMusicActi predefineMusicActi) {
        activity = predefineMusicActi;
    }

    public void onClick(View v) {
        // With a non-empty list the branch returns early, after finishing this screen and running
        // setupPlayer again. An empty list falls through to the toast.
        if (activity.musicSource.getMusicList().size() > 0) {
            activity.startActivityForResult(new Intent(activity,
                    SongEditActy.class), 101);
            activity.finish();
            activity.setupPlayer(activity.previewPlayer);
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "No Music found in device\nPlease add music in sdCard", Toast.LENGTH_LONG).show();
    }
}
