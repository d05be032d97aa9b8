package slideshow.engine.core.camera;

import android.hardware.camera2.CameraManager;

import com.renvomex.moviemaker.receiver_movi.CameraStateSe;

import app.shared.common.util.AppConstants;

/**
 * Follows the camera: unavailable means an app has opened it, which starts a capture session
 * unless a new photo already did; available again means it was closed, which ends the session the
 * watcher then looks at.
 */
public class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final CameraStateSe service;

    public CameraAvailabilityCallback(CameraStateSe service) {
        this.service = service;
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        if (AppConstants.captureStartTime == -1) {
            AppConstants.captureStartTime = System.currentTimeMillis();
        }
        AppConstants.captureEndTime = -1;
        AppConstants.cameraOpened = true;
        AppConstants.cameraClosed = false;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        if (AppConstants.cameraOpened) {
            AppConstants.captureEndTime = System.currentTimeMillis();
            AppConstants.cameraClosed = true;
        }
    }
}
