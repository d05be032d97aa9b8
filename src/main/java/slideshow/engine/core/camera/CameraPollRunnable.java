/*
 * Reads the service that CameraScanHelper's constructor stored, so it must be constructed before
 * this runs. run copies the service's captured paths into AppConstants.newImagePaths, then starts
 * that service's ImageListTask.
 */
package slideshow.engine.core.camera;

import com.renvomex.moviemaker.receiver_movi.CameraStateSe;

import java.util.List;

import app.shared.common.util.AppConstants;

/**
 * The watcher's other way to hand on a session's photos: from the service's handler.
 */
public class CameraPollRunnable implements Runnable {
    public final CameraStateSe.CameraWatcherThread watcher;

    public CameraPollRunnable(CameraStateSe.CameraWatcherThread watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        CameraStateSe service = CameraScanHelper.service;
        List<String> paths = service.capturedImagePaths;
        // The array is a copy taken now; paths captured later are not in it.
        AppConstants.newImagePaths = paths.toArray(new String[0]);
        service.new ImageListTask(service.getApplicationContext()).execute();
    }
}
