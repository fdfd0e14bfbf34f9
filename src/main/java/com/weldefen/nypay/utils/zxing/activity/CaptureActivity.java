/*
 * Full-screen camera preview that scans for QR codes. When the surface is created, the camera is
 * opened and a one-shot preview callback is armed. Each frame is decoded with a ZXing reader
 * limited to QR codes, and on failure the callback is armed again, so only one frame is handled at
 * a time. The first decoded text is returned under qr_scan_result with RESULT_OK and the activity
 * finishes. isDone blocks a second result, and the camera is released when the surface goes away.
 */
package com.weldefen.nypay.utils.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码：相机预览，逐帧用 ZXing 识别二维码，识别成功后以 "qr_scan_result" 返回 RESULT_OK
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private boolean isDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The hints are set once and reused for every frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mReader.setHints(hints);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera; the scanner then
            // just closes.
            if (mCamera == null) {
                finish();
                return;
            }
            // This rotates only the on-screen preview for portrait; the frame bytes handed to
            // onPreviewFrame keep the sensor orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mCamera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // This guard drops frames that arrive after a result or after the camera was released.
        if (isDone || mCamera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            isDone = true;
            Intent result = new Intent();
            result.putExtra("qr_scan_result", text);
            setResult(RESULT_OK, result);
            finish();
        } else {
            // Re-arming after each failed frame keeps exactly one decode in flight.
            camera.setOneShotPreviewCallback(this);
        }
    }

    private String decode(byte[] data, int width, int height) {
        // The whole frame is used as luminance with no crop and no mirroring; the reader reads the
        // first width × height bytes as the luma plane of the preview data.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // The reader is reset after every attempt, found or not, so no state carries over to
            // the next frame.
            mReader.reset();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping, and the field is nulled so onPreviewFrame
            // ignores any late frame.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
