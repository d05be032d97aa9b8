package app.movie.editor.utils;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's folders on external storage and the small file helpers around them.
 */
public class AppFolders {
    /** The album: saved videos. */
    public static File outputDir, mediaFolder;
    /** Photos with text and stickers added. */
    public static File imageDir;
    /** Rendered frames and the theme music in use. */
    public static File tempDir;

    static {
        init();
    }

    /** Places the folders on the external storage of this run. */
    public static void init() {
        File root = Environment.getExternalStorageDirectory();
        outputDir = new File(root, "Video Maker");
        mediaFolder = outputDir;
        imageDir = new File(outputDir, "Edited Images");
        tempDir = new File(root, ".Video Maker Temp");
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Milliseconds as mm:ss. */
    public static CharSequence formatDuration(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The frames folder of a theme. */
    public static File loadFolder(String name) {
        return new File(tempDir, name);
    }

    /** Empties a theme's frames folder, so a theme picked again renders afresh. */
    public static void saveFolder(File folder) {
        deleteFile(folder);
        folder.mkdirs();
    }
}
