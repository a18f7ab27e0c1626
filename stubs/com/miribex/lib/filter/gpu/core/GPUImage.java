// Plain stand-in for the maker's GPU renderer com.miribex.lib.filter.gpu.core.GPUImage: it keeps
// the camera's surface usable and starts the camera's preview, but renders no camera frames.
package com.miribex.lib.filter.gpu.core;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.miribex.lib.filter.gpu.father.GPUImageFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImage {
    public enum ScaleType { CENTER_CROP }

    private GLSurfaceView mGlSurfaceView;

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view, boolean translucent) {
        mGlSurfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
    }

    public void setScaleType(ScaleType scaleType) {
    }

    /** With no frames to render, a new filter only asks the surface for a frame. */
    public void setFilter(GPUImageFilter filter) {
        mGlSurfaceView.requestRender();
    }

    /** Starts the camera's preview for this renderer. */
    public void setUpCamera(Camera camera) {
        camera.startPreview();
    }
}
