/*
 * Shares the player's current video file as video/mp4 through the system chooser.
 */
package app.listeners;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.renvomex.moviemaker.activy_movi.VideoPlayActy;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final VideoPlayActy activity;

    public ShareClickListener(VideoPlayActy videoPlayActy) {
        this.activity = videoPlayActy;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        // FileProvider turns the file into a content URI under the authority packageName +
        // ".fileprovider". That authority must match a provider declared for the app, or
        // getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(activity.videoPath)));
        // Without this flag, the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share video"));
    }
}
