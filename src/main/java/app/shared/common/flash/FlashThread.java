/*
 * Runs off the main thread because it sleeps between torch changes; the task supplies only the
 * context used to reach the camera service.
 */
package app.shared.common.flash;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.renvomex.moviemaker.receiver_movi.CameraHelpine;

/**
 * Blinks the torch three times to draw the eye to the suggestion notification.
 */
public class FlashThread extends Thread {
    public final CameraHelpine.SlideshowTask task;

    public FlashThread(CameraHelpine.SlideshowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            CameraManager manager = (CameraManager) task.context.getSystemService(Context.CAMERA_SERVICE);
            // Takes the first camera id; an empty list or a torch error throws, and the catch logs
            // it and ends the blinking.
            String id = manager.getCameraIdList()[0];
            // Each of the three rounds is 200 ms on and 200 ms off, so a full run lasts about 1.2
            // s.
            for (int i = 0; i < 3; i++) {
                manager.setTorchMode(id, true);
                Thread.sleep(200);
                manager.setTorchMode(id, false);
                Thread.sleep(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
