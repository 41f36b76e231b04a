/*
 * Shows a Camera's preview on this SurfaceView and keeps it tied to the surface. setCamera stores
 * the camera and tries to start at once. surfaceChanged stops and restarts it so the display and
 * rotation follow the new surface, and surfaceDestroyed stops it. A null camera makes every step a
 * no-op, which is how QRCodeView detaches one before release.
 */
package com.yolanda.kitchen.widget.zxing;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = CameraPreview.class.getSimpleName();
    private Camera mCamera;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    void setCamera(Camera camera) {
        mCamera = camera;
        showCameraPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        stopCameraPreview();
        showCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCameraPreview();
    }

    private void showCameraPreview() {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(getHolder());
                // 竖屏时后置摄像头的画面需转 90 度
                boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                mCamera.setDisplayOrientation(portrait ? 90 : 0);
                mCamera.startPreview();
            } catch (Exception e) {
                // Failures are only logged, so a start that fails leaves no preview until the next
                // surfaceChanged.
                Log.e(TAG, e.toString());
            }
        }
    }

    public void stopCameraPreview() {
        if (mCamera != null) {
            try {
                // Clearing the one-shot callback means no frame reaches the decoder while stopped;
                // startSpot sets it again.
                mCamera.setOneShotPreviewCallback(null);
                mCamera.stopPreview();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }
}
