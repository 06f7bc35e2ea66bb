/*
 * Turns the torch on or off through the CameraManager of the application context and remembers the
 * last state that was set without error. Each failure, whether a missing camera service, no camera
 * with a flash, or a camera access or runtime error, surfaces as FlashlightNoAvailableException,
 * and enabled then keeps its earlier value.
 */
package com.pridaria.multiproject.tools;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.inverce.mod.core.IM;

/**
 * Switches the torch of the first camera that has a flash.
 */
public class FlashlightHelper {

    public static class FlashlightNoAvailableException extends Exception {
        public FlashlightNoAvailableException(String message) {
            super(message);
        }

        public FlashlightNoAvailableException(Throwable cause) {
            super(cause);
        }
    }

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) throws FlashlightNoAvailableException {
        CameraManager cameraManager = (CameraManager) IM.context().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            throw new FlashlightNoAvailableException("No camera service");
        }
        try {
            String cameraId = findFlashCamera(cameraManager);
            if (cameraId == null) {
                // This checked exception is not a RuntimeException, so the catch below lets it
                // through unwrapped.
                throw new FlashlightNoAvailableException("No camera with a flash");
            }
            cameraManager.setTorchMode(cameraId, enabled);
            // Stored only after setTorchMode returns, so isEnabled shows the last successful
            // switch, not torch changes made elsewhere.
            this.enabled = enabled;
        } catch (CameraAccessException | RuntimeException e) {
            throw new FlashlightNoAvailableException(e);
        }
    }

    private static String findFlashCamera(CameraManager cameraManager) throws CameraAccessException {
        // Cameras are checked in the order getCameraIdList returns them; the result is null when
        // none reports FLASH_INFO_AVAILABLE as true.
        for (String id : cameraManager.getCameraIdList()) {
            Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (Boolean.TRUE.equals(hasFlash)) {
                return id;
            }
        }
        return null;
    }
}
