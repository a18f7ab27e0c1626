// Stand-in for the maker's library class com.miribex.lib.camera.util.CameraHelper.
package com.miribex.lib.camera.util;

import android.app.Activity;
import android.hardware.Camera;

public class CameraHelper {

    public CameraHelper(Activity activity) {
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
