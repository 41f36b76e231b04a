/*
 * Stacks a CameraPreview under a ScanBoxView and decodes preview frames with one zxing
 * MultiFormatReader. startCamera opens the camera and stopCamera releases it. startSpot asks for a
 * single frame, and onPreviewFrame asks for the next one when nothing was read; otherwise it
 * reports the text to the Delegate and requests no more until startSpot runs again. mSpotAble
 * drops frames that arrive after stopSpot. Until setType runs, this class gives the reader no
 * hints.
 */
package com.yolanda.kitchen.widget.zxing;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码控件：相机预览、扫描框，预览帧交给 zxing 识别
 */
public class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {
    private Camera mCamera;
    private final CameraPreview mCameraPreview;
    private final ScanBoxView mScanBoxView;
    private Delegate mDelegate;
    private boolean mSpotAble = false;
    private final MultiFormatReader mMultiFormatReader = new MultiFormatReader();

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraPreview = new CameraPreview(context);
        mScanBoxView = new ScanBoxView(context);
        addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public CameraPreview getCameraPreview() {
        return mCameraPreview;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * 设置识别的码类型，hintMap 为空时按类型生成
     */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        // A caller's map is used as given; otherwise the reader looks only for the type's formats,
        // tries harder on each frame and reads text as UTF-8.
        if (hintMap == null) {
            hintMap = new EnumMap<>(DecodeHintType.class);
            hintMap.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(barcodeType.formats));
            hintMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hintMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }
        mMultiFormatReader.setHints(hintMap);
    }

    /**
     * 打开后置摄像头开始预览，但是并未开始识别
     */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera, or returns null when there is
            // none; an exception, as when the camera is busy, is treated the same way.
            mCamera = Camera.open();
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        mCameraPreview.setCamera(mCamera);
    }

    /**
     * 关闭摄像头预览
     */
    public void stopCamera() {
        // Recognition stops first; the preview is stopped and detached before release(), after
        // which this Camera object must not be used.
        stopSpot();
        if (mCamera != null) {
            mCameraPreview.stopCameraPreview();
            mCameraPreview.setCamera(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开始识别
     */
    public void startSpot() {
        mSpotAble = true;
        startCamera();
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 停止识别
     */
    public void stopSpot() {
        mSpotAble = false;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    /**
     * 显示扫描框，并开始识别
     */
    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame already on its way when stopSpot ran still arrives; this check drops it.
        if (!mSpotAble) {
            return;
        }
        String result = decode(data, camera.getParameters().getPreviewSize());
        // After a success no new frame is requested, so scanning pauses until startSpot; with no
        // delegate the result is dropped.
        if (result == null) {
            // 未识别出，等下一帧
            camera.setOneShotPreviewCallback(this);
        } else if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    private String decode(byte[] data, Camera.Size size) {
        int width = size.width;
        int height = size.height;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时预览帧是横的，先顺时针转 90 度（只取亮度数据）
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) goes to row x, column height-1-y of an image whose rows are
                    // height bytes long; in a 4x2 frame, (0,0) lands at index 1 and (3,1) at index
                    // 6.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            // A 1280x720 frame is thus decoded as 720 wide and 1280 high.
            width = size.height;
            height = size.width;
        }
        try {
            // The crop is the whole frame, not just the scan box, and false means no horizontal
            // mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            // Any failure, including no code found, returns null, which makes onPreviewFrame ask
            // for another frame.
            return null;
        } finally {
            mMultiFormatReader.reset();
        }
    }

    public interface Delegate {
        /**
         * 处理扫描结果
         */
        void onScanQRCodeSuccess(String result);

        /**
         * 摄像头环境亮度发生变化
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /**
         * 处理打开相机出错
         */
        void onScanQRCodeOpenCameraError();
    }
}
