/*
 * Reads QR codes from the live camera preview. initView restricts the reader to QR_CODE and
 * registers for surface callbacks. surfaceCreated opens the camera if CAMERA is granted, or else
 * onRequestPermissionsResult opens it once granted, and every preview frame then reaches
 * onPreviewFrame. The first frame that decodes closes the camera and finishes with the text.
 * camera and previewSize are shared by openCamera, onPreviewFrame and closeCamera, and closeCamera
 * nulls camera so that surfaceDestroyed and onDestroy can both call it.
 */
package com.velsarex.dudu.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.TitleActivity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code from the camera's preview frames. On a decoded code it returns RESULT_OK with
 * the text in the extra "result" and closes.
 */
public class CaptureActivity extends TitleActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    SurfaceView preview_view;
    Camera camera;
    /**
     * Set once in openCamera; onPreviewFrame assumes every frame has this width and height.
     */
    Camera.Size previewSize;
    /**
     * One reader serves every frame, so onPreviewFrame resets it after each attempt.
     */
    MultiFormatReader reader = new MultiFormatReader();

    @Override
    public int bindLayout() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView(View view) {
        // super.initView looks up R.id.toolbar, so activity_capture must contain one or setTitle
        // throws on a null toolbar.
        super.initView(view);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        preview_view = (SurfaceView) view.findViewById(R.id.preview_view);
        preview_view.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            openCamera(holder);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so only the first result is read; an empty array, as
        // on a cancelled request, takes the toast branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(preview_view.getHolder());
        } else {
            Toast.makeText(this, "相机权限被禁止,请在设置中打开相关权限", Toast.LENGTH_LONG).show();
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    /**
     * Decodes the frame's luminance (the Y plane of the NV21 preview); a frame without a code
     * waits for the next one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The crop covers the whole frame from (0,0) and is not mirrored; only the first
        // width*height bytes, the Y plane, are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Closing before finish stops further frames from arriving after the result is set.
            closeCamera();
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Runs on success and on failure alike, so no decoder state carries into the next
            // frame.
            reader.reset();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Clearing the callback before stopPreview and release keeps onPreviewFrame off a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field makes the second call, from surfaceDestroyed or onDestroy, do
            // nothing.
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCamera();
    }
}
