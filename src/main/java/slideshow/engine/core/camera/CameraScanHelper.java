package slideshow.engine.core.camera;

import com.renvomex.moviemaker.receiver_movi.CameraStateSe;

import app.shared.common.util.AppConstants;

/**
 * Starts a camera watch afresh: no session open, and the photos the camera broadcast so far are
 * the ones a session can suggest. The service is the one the watcher's poll task hands on to.
 */
public class CameraScanHelper {
    public static CameraStateSe service;

    public CameraScanHelper(CameraStateSe service) {
        CameraScanHelper.service = service;
        AppConstants.cameraServiceRunning = true;
        AppConstants.captureStartTime = -1;
        AppConstants.captureEndTime = -1;
        AppConstants.cameraOpened = false;
        AppConstants.cameraClosed = false;
    }
}
