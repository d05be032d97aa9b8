package app.movie.editor.model;

/**
 * A song: the file it plays from and its name.
 */
public class MusicTrack {
    public String audioPath;
    public String title;

    public String getPath() {
        return audioPath;
    }
}
