package media.slideshow.app.model;

/**
 * A photo: its file, its folder, and its place in the selection (1..n, 0 when not chosen).
 */
public class ImageItem {
    public String path;
    public String folderName;
    public int number;
}
