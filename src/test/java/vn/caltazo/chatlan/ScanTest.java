/*
 * Robolectric tests for ScanActivity. Each test writes a QR code encoded by ZXing to a temporary
 * PNG, sets the camera.frame property to that file's path, starts the activity and idles the main
 * looper until the activity finishes. Setup and teardown reset the shared
 * ProcessCameraProvider.INSTANCE.cameraRepository and the camera system properties, because both
 * outlive a single test. Outcomes are read from the status, text and detail extras. One test goes
 * through MainActivity's scanQrCode channel call all the way to its Reply. Another calls
 * decodeQrFrame directly with hand-built planes.
 */
package vn.caltazo.chatlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import camera.ImageProxy;
import camera.PlaneProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;

import javax.imageio.ImageIO;

import lifecycle.ProcessCameraProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import plugin.Reply;

/** ScanActivity started for result, with the camera stand-in fed a QR code that ZXing's writer encodes. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Payload of every encoded frame, expected back as the text extra or in the reply map.
     */
    private static final String TEXT = "chatlan:peer-An";

    /**
     * Holds the PNG frames and is deleted after each test, which is why teardown must also drop
     * the property that points into it.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void deviceWithCamera() {
        // Reports a camera and grants its permission, so by default ScanActivity goes on to bind a
        // lens; single tests deny or remove these afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The repository is static state shared by all tests, so without this reset a lens bound
        // by an earlier test would break the assertions that lens is null.
        ProcessCameraProvider.INSTANCE.cameraRepository.unbindAll();
    }

    @After
    public void clearDevice() {
        // Stops a frame path or the noBackLens flag from leaking into the next test.
        System.clearProperty("camera.frame");
        System.clearProperty("camera.noBackLens");
    }

    /** Points the camera at a QR code 300 pixels wide, drawn in the given colours. */
    private void frame(int dark, int light) throws Exception {
        // A true bit is a dark module. Each of the 300 by 300 cells becomes one pixel: dark, light
        // gives a normal code, swapping them inverts it, and equal colours give a frame with no
        // code.
        BitMatrix code = new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, code.get(x, y) ? dark : light);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        System.setProperty("camera.frame", file.getPath());
    }

    private static ScanActivity start(Intent intent) {
        // setup() runs the activity through to resumed, so the permission request or camera
        // binding has already begun when this returns.
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    /**
     * Decoding finishes off the main thread and posts back, so this polls up to 500 times,
     * sleeping 10 ms each time (about 5 s), idling the looper between polls. Every outcome,
     * including denied, unavailable and cancelled, must arrive as RESULT_OK with a status extra.
     */
    private static Intent awaitResult(ScanActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void scanQrCodeDecodesTheBackCamerasFrame() throws Exception {
        frame(0x000000, 0xFFFFFF);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Reply stays pending until MainActivity gets the scan result delivered at the
        // receiveResult step below.
        Reply reply = main.methodChannel.call("scanQrCode", null);
        // Robolectric only records the started activity, so the test builds ScanActivity itself
        // from the recorded intent.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        Intent result = awaitResult(start(scan.intent));
        assertEquals("back", ProcessCameraProvider.INSTANCE.cameraRepository.lens);
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals(Map.of("status", "ok", "text", TEXT), reply.result);
    }

    @Test
    public void lightOnDarkCodeDecodesInverted() throws Exception {
        // White modules on black, so the decoder has to also try the inverted image.
        frame(0xFFFFFF, 0x000000);
        assertEquals(TEXT, awaitResult(start(null)).getStringExtra("text"));
    }

    @Test
    public void withoutBackLensTheFrontOneIsBound() throws Exception {
        frame(0x000000, 0xFFFFFF);
        // With no back lens the activity must fall back to the front one and still decode.
        System.setProperty("camera.noBackLens", "true");
        assertEquals("ok", awaitResult(start(null)).getStringExtra("status"));
        assertEquals("front", ProcessCameraProvider.INSTANCE.cameraRepository.lens);
    }

    @Test
    public void cameraPermissionIsAskedForThenDeniedOrGranted() throws Exception {
        frame(0x000000, 0xFFFFFF);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Permission stays denied, so the activity has to request it with code 4301 before binding
        // anything.
        ScanActivity denied = start(null);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(4301, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        denied.onRequestPermissionsResult(4301, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied", awaitResult(denied).getStringExtra("status"));

        // Still denied, so this second activity requests again and binds nothing, leaving lens
        // null until the grant below.
        ScanActivity granted = start(null);
        assertNull(ProcessCameraProvider.INSTANCE.cameraRepository.lens);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        granted.onRequestPermissionsResult(4301, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TEXT, awaitResult(granted).getStringExtra("text"));
    }

    @Test
    public void noCameraIsUnavailableAndCancelCancels() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        Intent unavailable = awaitResult(start(null));
        assertEquals("unavailable", unavailable.getStringExtra("status"));
        // With no camera feature the activity finishes at once, giving this fixed detail text.
        assertEquals("Máy không có camera", unavailable.getStringExtra("detail"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ScanActivity cancelled = start(null);
        // Reaches the cancel button by position: the third child of the root's third child. Any
        // change to ScanActivity's view order breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) cancelled.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(2)).getChildAt(2).performClick();
        assertEquals("cancelled", awaitResult(cancelled).getStringExtra("status"));
    }

    @Test
    public void frameWithoutCodeLeavesTheScreenOpen() throws Exception {
        // Light on light, so the frame holds nothing to decode.
        frame(0xFFFFFF, 0xFFFFFF);
        ScanActivity activity = start(null);
        // Waits until a lens is bound, which means analysis has started receiving frames.
        for (int i = 0; i < 500 && ProcessCameraProvider.INSTANCE.cameraRepository.lens == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Blocks until a no-op sent to analysisExecutor has run, then idles the looper, so that
        // any result analysis posted would land before the assertions.
        activity.analysisExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("back", ProcessCameraProvider.INSTANCE.cameraRepository.lens);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void decodeQrFrameReadsOnlyUsableFrames() throws Exception {
        ScanActivity activity = start(null);
        // Rows 320 bytes apart, and the last row without its padding.
        BitMatrix code = new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 300, 300);
        // 299 rows of 320 bytes plus a last row of only 300 bytes (95,980 bytes in all), so
        // reading a full stride for the last row would overrun the buffer.
        ByteBuffer rows = ByteBuffer.allocate(320 * 299 + 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Row y starts at y * 320; 0 is a dark luminance byte and 255 a light one.
                rows.put(y * 320 + x, (byte) (code.get(x, y) ? 0 : 255));
            }
        }
        assertEquals(TEXT, activity.decodeQrFrame(new ImageProxy(new PlaneProxy[]{new PlaneProxy(rows, 320)}, 300, 300)));
        // No planes, a zero stride, a zero width or a negative height must each give null rather
        // than a decode or an exception.
        assertNull(activity.decodeQrFrame(new ImageProxy(new PlaneProxy[0], 300, 300)));
        assertNull(activity.decodeQrFrame(new ImageProxy(new PlaneProxy[]{new PlaneProxy(rows, 0)}, 300, 300)));
        assertNull(activity.decodeQrFrame(new ImageProxy(new PlaneProxy[]{new PlaneProxy(rows, 320)}, 0, 300)));
        assertNull(activity.decodeQrFrame(new ImageProxy(new PlaneProxy[]{new PlaneProxy(rows, 320)}, 300, -1)));
    }
}
