// Stand-in for CameraX's ProcessCameraProvider, with the device behind it: binding an
// active analysis starts the camera, which hands the analyzer one frame read from the image file that the
// system property camera.frame names (none without it). camera.noBackLens=true leaves out the back lens.
package lifecycle;

import android.app.Activity;

import camera.CameraSelector;
import camera.ImageAnalysis;
import camera.ImageProxy;
import camera.PlaneProxy;
import camera.Preview;

import com.google.common.util.concurrent.ListenableFuture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class ProcessCameraProvider implements CameraProviderHolder {
    public static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public final Object lock = new Object();
    public ListenableFuture<Object> initFuture;
    public final CameraRepository cameraRepository = new CameraRepository();
    public CameraX runtime;
    public int mode;

    @Override
    public Object getLock() {
        return lock;
    }

    /** Sets the operating mode. */
    public static void setCameraOperatingMode(ProcessCameraProvider provider, int mode) {
        provider.mode = mode;
    }

    /** Binds the use cases to the lens the selector names. */
    public void bindToLifecycle(Activity owner, CameraSelector selector, Preview preview, ImageAnalysis analysis) {
        // Any thread may bind here; CameraX's bindToLifecycle throws IllegalStateException when it
        // is not called on the main thread.
        if (runtime == null) {
            throw new IllegalStateException("CameraX is not initialized");
        }
        if (selector == CameraSelector.DEFAULT_BACK_CAMERA && Boolean.getBoolean("camera.noBackLens")) {
            throw new IllegalArgumentException("No available camera can be found for the " + selector.lens + " lens");
        }
        cameraRepository.lens = selector.lens;
        ImageProxy frame = frame();
        if (frame != null && analysis.active) {
            Consumer<Object> analyzer;
            Executor executor;
            synchronized (analysis.analyzerHolder.lock) {
                analyzer = analysis.analyzerHolder.analyzer;
                executor = analysis.analyzerHolder.executor;
            }
            executor.execute(() -> analyzer.accept(frame));
        }
    }

    /** The camera's frame: the image's luminance, each row padded to a multiple of 64 bytes. */
    private static ImageProxy frame() {
        String path = System.getProperty("camera.frame");
        if (path == null) {
            return null;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException e) {
            throw new IllegalStateException("Camera frame unreadable: " + path, e);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int rowStride = (width + 63) / 64 * 64;
        ByteBuffer luminance = ByteBuffer.allocate(rowStride * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                luminance.put(y * rowStride + x,
                        (byte) ((((rgb >> 16) & 0xFF) + 2 * ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 4));
            }
        }
        // Only a luminance plane is given; ImageAnalysis's default YUV_420_888 images carry three
        // planes, Y, U and V.
        return new ImageProxy(new PlaneProxy[]{new PlaneProxy(luminance, rowStride)}, width, height);
    }

    /** The lens the use cases are bound to. */
    public static final class CameraRepository {
        public String lens;

        /** Unbinds all. */
        public void unbindAll() {
            // Any thread may call this here; CameraX's unbindAll also requires the main thread.
            lens = null;
        }
    }
}
