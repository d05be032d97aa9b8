package app.listeners;

import android.content.DialogInterface;

import java.io.File;

import app.adapter.VideoAlbumAdapter;
import app.movie.editor.utils.AppFolders;

/**
 * Confirm action of the delete dialog: removes entry i from the shared video list, deletes its
 * file, then closes the activity.
 */
public class DeleteVideoClickListener implements DialogInterface.OnClickListener {
    public final int i;
    public final DeleteClickListener parent;

    public DeleteVideoClickListener(DeleteClickListener deleteClickListener, int i2) {
        this.parent = deleteClickListener;
        this.i = i2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i2) {
        // remove shifts later entries down, so i must still point at the same video when this
        // runs.
        File videoFile = new File(VideoAlbumAdapter.videoList.remove(this.i).videoPath);
        AppFolders.deleteFile(videoFile);
        StringBuilder st = new StringBuilder();
        st.append("kkkkkk,,,,,,,,,,,videoPath,,,,,,");
        st.append(videoFile);
        st.toString();
        // As back does: the next player opened outside the album must not offer delete.
        VideoAlbumAdapter.openedFromAlbum = false;
        parent.activity.finish();
    }
}
