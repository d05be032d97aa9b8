package app.shared.common.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Where the camera suggestion keeps its frames: the app's own external files folder.
 */
public class StorageHelper {
    public static void initStorage(Context context) {
        new File(getStorageDir(context), "tmp").mkdirs();
    }

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static ArrayList<String> sortPaths(ArrayList<String> paths) {
        Collections.sort(paths);
        return paths;
    }
}
