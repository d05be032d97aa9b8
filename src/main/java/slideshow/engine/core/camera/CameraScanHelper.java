package slideshow.engine.core.camera;

import com.renvomex.moviemaker.receiver_movi.CameraStateSe;

import app.shared.common.util.AppConstants;

/**
 * Marks the camera watch as running, so new photos don't start it again, and keeps the service
 * that the watcher's poll task hands on to.
 */
public class CameraScanHelper {
    public static CameraStateSe service;

    public CameraScanHelper(CameraStateSe service) {
        CameraScanHelper.service = service;
        AppConstants.cameraServiceRunning = true;
    }
}
