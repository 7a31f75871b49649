/*
 * Drives a full scan from the feedback screen. QuestionActivity's onScan starts a capture, and
 * CaptureActivity is built with that same intent once camera permission is granted. A QR code
 * encoded with ZXing is painted into a synthetic preview frame and passed to the camera's preview
 * callback. After the main looper idles, the capture's result intent is delivered back to the
 * question screen, which shows the decoded text as a toast.
 */
package com.velsarex.dudu.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velsarex.dudu.Member.QuestionActivity;
import com.velsarex.dudu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Test
    public void aScannedQrCodeComesBackToTheFeedbackScreen() throws Exception {
        QuestionActivity question = Robolectric.setupActivity(QuestionActivity.class);
        question.onScan(null);
        Intent scan = shadowOf(question).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Robolectric creates no real surface, so surfaceCreated is called by hand; the camera
        // field read below depends on it.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());

        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        // The code is a square whose side is the preview height, so it fits the frame's rows;
        // columns past its width stay white.
        BitMatrix qr = new QRCodeWriter().encode("DUDU-CAR-1", BarcodeFormat.QR_CODE, size.height, size.height);
        // A preview frame in YUV 4:2:0 holds width*height luminance bytes plus half as many chroma
        // bytes. For example, 640x480 gives 307200 + 153600 = 460800. Only the luminance plane is
        // written: 0 for set modules and 255 elsewhere.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (x < qr.getWidth() && qr.get(x, y) ? 0 : 255);
            }
        }
        // The decoder's answer is posted to the main thread, so the looper must idle before the
        // result code is set.
        shadowOf(capture.camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(question).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("DUDU-CAR-1", ShadowToast.getTextOfLatestToast());
    }
}
