// Stand-in for the maker's library class com.miribex.lib.camera.util.CameraLoader: opens and
// releases the camera and hands it to the GPUImage.
package com.miribex.lib.camera.util;

import android.app.Activity;
import android.hardware.Camera;

import com.miribex.lib.filter.gpu.core.GPUImage;

public class CameraLoader {
    public Camera mCameraInstance;
    private final GPUImage mGPUImage;
    private int mCameraId = 0;

    public CameraLoader(Activity activity, CameraHelper helper, GPUImage gpuImage) {
        mGPUImage = gpuImage;
    }

    /** Opens the current camera; mCameraInstance stays null when none opens. */
    public void onResume() {
        mCameraInstance = null;
        if (mCameraId < Camera.getNumberOfCameras()) {
            try {
                mCameraInstance = Camera.open(mCameraId);
                mGPUImage.setUpCamera(mCameraInstance);
            } catch (RuntimeException e) {
                mCameraInstance = null;
            }
        }
    }

    public void onPause() {
        if (mCameraInstance != null) {
            mCameraInstance.stopPreview();
            mCameraInstance.release();
            mCameraInstance = null;
        }
    }

    /** Moves to the next camera, the other facing where there are two. */
    public void switchCamera() {
        onPause();
        if (Camera.getNumberOfCameras() > 0) {
            mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        }
        onResume();
    }

    public Camera.Size getPreviewSize() {
        return mCameraInstance == null ? null : mCameraInstance.getParameters().getPreviewSize();
    }

    public boolean isFront() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
