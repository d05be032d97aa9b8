/*
 * Pauses the player's video and asks for confirmation before deleting. Only the "Yes" button acts,
 * through a DeleteVideoClickListener given this listener and the player's startPosition. The same
 * activity is held twice: as an Activity for building the dialog and as a VideoPlayActy for
 * reading its fields.
 */
package app.listeners;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

public class DeleteClickListener implements View.OnClickListener {
    public final Activity activity;
    public final VideoPlayActy player;

    public DeleteClickListener(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
        this.player = videoPlayActy;
    }

    @Override
    public void onClick(View view) {
        player.videoView.pause();
        new AlertDialog.Builder(activity).setMessage("Delete this video?")
                .setPositiveButton("Yes", new DeleteVideoClickListener(this, player.startPosition))
                .setNegativeButton("No", null).show();
    }
}
