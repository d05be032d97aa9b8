package app.movie.maker.model;

/**
 * A saved video of the album.
 */
public class VideoItem {
    public String videoName;
    public String videoPath;
}
