/*
 * Click handler on the album screen that starts a new project. It leaves edit mode, clears the
 * application's music track and opens the image selection screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.ImageSelectionActy;
import com.renvomex.moviemaker.activy_movi.VideoAlbumAcy;

import app.movie.maker.util.ActivityLauncher;

public class LaunchImageSelectionClickListener implements View.OnClickListener {


    public final VideoAlbumAcy activity;

    public LaunchImageSelectionClickListener(VideoAlbumAcy videoAlbumAcy) {
        this.activity = videoAlbumAcy;
    }

    @Override
    public void onClick(View view) {
        MyApplican_movi.isEditMode = false;
        // The track is cleared before launching, so the new project does not start with a track
        // left from earlier.
        MyApplican_movi.instance.setMusicData(null);
        ActivityLauncher.launch(view, new Intent(this.activity, ImageSelectionActy.class));
    }
}
