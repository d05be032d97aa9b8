package app.listeners;

import android.content.DialogInterface;

import java.io.File;

import app.adapter.VideoAlbumAdapter;
import app.movie.editor.utils.AppFolders;

/**
 * Confirm action of the delete dialog: removes entry position from the shared video list,
 * deletes its file, then closes the activity.
 */
public class DeleteVideoClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final DeleteClickListener parent;

    public DeleteVideoClickListener(DeleteClickListener deleteClickListener, int position) {
        this.parent = deleteClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // remove shifts later entries down, so position must still point at the same video when
        // this runs.
        File videoFile = new File(VideoAlbumAdapter.videoList.remove(this.position).videoPath);
        AppFolders.deleteFile(videoFile);
        // As back does: the next player opened outside the album must not offer delete.
        VideoAlbumAdapter.openedFromAlbum = false;
        parent.activity.finish();
    }
}
