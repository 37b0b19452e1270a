// Stand-in for CameraX's ProcessCameraProvider, under its compiled name, with the device behind it: binding an
// active analysis starts the camera, which hands the analyzer one frame read from the image file that the
// system property camera.frame names (none without it). camera.noBackLens=true leaves out the back lens.
package O;

import V.l_2;

import android.app.Activity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import lifecycle.CameraProviderHolder;

import z.A_2;
import z.X_2;
import z.a0_2;
import z.o_2;
import z.r_2;

public final class e_2 implements CameraProviderHolder {
    public static final e_2 g = new e_2();

    public final Object a_3 = new Object();
    public l_2 b;
    public final Repository c = new Repository();
    public r_2 runtime;
    public int mode;

    @Override
    public Object getLock() {
        return a_3;
    }

    /** Sets the operating mode. */
    public static void b(e_2 provider, int mode) {
        provider.mode = mode;
    }

    /** Binds the use cases to the lens the selector names. */
    public void c(Activity owner, o_2 selector, X_2 preview, A_2 analysis) {
        if (runtime == null) {
            throw new IllegalStateException("CameraX is not initialized");
        }
        if (selector == o_2.c && Boolean.getBoolean("camera.noBackLens")) {
            throw new IllegalArgumentException("No available camera can be found for the " + selector.lens + " lens");
        }
        c.lens = selector.lens;
        a0_2 frame = frame();
        if (frame != null && analysis.active) {
            Consumer<Object> analyzer;
            Executor executor;
            synchronized (analysis.o.a0) {
                analyzer = analysis.o.J;
                executor = analysis.o.P;
            }
            executor.execute(() -> analyzer.accept(frame));
        }
    }

    /** The camera's frame: the image's luminance, each row padded to a multiple of 64 bytes. */
    private static a0_2 frame() {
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
        return new a0_2(new w1.k_2[]{new w1.k_2(luminance, rowStride)}, width, height);
    }

    /** The lens the use cases are bound to. */
    public static final class Repository {
        public String lens;

        /** Unbinds all. */
        public void l() {
            lens = null;
        }
    }
}
