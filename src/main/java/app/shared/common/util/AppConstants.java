package app.shared.common.util;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The camera watcher's shared state: what CameraStateRr records of each new photo, what the camera
 * availability callback records of the camera, and what CameraHelpine builds its suggestion from.
 */
public class AppConstants {
    /** Folder of the last photo the camera took. */
    public static String cameraDir = "";
    /** Paths of the photos the camera took, in the order their broadcasts came. */
    public static List<String> capturedPaths = new ArrayList<>();
    public static long latestDateTaken = -1;
    public static boolean cameraServiceRunning;

    public static List<String> sortedImagePaths = new ArrayList<>();
    /** Start of the capture session: the first new photo's date, or the camera's opening. */
    public static long captureStartTime = -1;
    public static long captureEndTime = -1;
    public static boolean usePollTask;
    public static String[] newImagePaths;
    public static boolean cameraOpened, cameraClosed;

    public static String[] imagePaths;
    public static int screenWidth;
    public static List<String> imageUris = new ArrayList<>();
    public static ArrayList<String> frameFiles = new ArrayList<>();
    public static boolean exportDone;

    /** Bounds that fit the bitmap, aspect kept, centred in a square of the given size. */
    public static int[] calcBounds(Bitmap bitmap, int size) {
        float scale = Math.min((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        return new int[]{left, top, left + width, top + height};
    }

    /** The name the suggestion gives the movie: the day the photos were taken. */
    public static String movieName() {
        long time = latestDateTaken > 0 ? latestDateTaken : System.currentTimeMillis();
        return new SimpleDateFormat("EEEE", Locale.US).format(new Date(time));
    }
}
