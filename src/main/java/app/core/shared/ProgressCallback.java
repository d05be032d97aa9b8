package app.core.shared;

/**
 * What the video service reports while it makes a video.
 */
public interface ProgressCallback {
    void onProgressUpdate(float progress);

    void onProgressComplete(float progress);

    void openVideo(String path);
}
