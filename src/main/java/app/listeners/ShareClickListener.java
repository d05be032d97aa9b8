package app.listeners;

import android.content.Intent;
import android.net.Uri;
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
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.videoPath)));
        activity.startActivity(Intent.createChooser(intent, "Share video"));
    }
}
