/*
 * Runs a full-screen QR scanner that reports its outcome to the calling activity. onCreate builds
 * the views in code, then finishes at once if there is no camera, starts the camera if CAMERA
 * permission is held, or requests it and continues in onRequestPermissionsResult. initCamera
 * reuses or creates the process-wide provider's init future and queues a main-thread listener for
 * the ready provider. bindCamera, which runs on the main thread, attaches a preview and an
 * analysis use case whose analyzer runs on analysisExecutor. decodeQrFrame reads text from a
 * frame's first plane with ZXing, and finishWithResult packs a status with optional text and
 * detail into the result.
 */
package vn.caltazo.chatlan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.call.Adapter;
import app.call.CallNotificationHandler;

import camera.AnalyzerHolder;
import camera.AspectRatioStrategy;
import camera.CameraSelector;
import camera.ImageAnalysis;
import camera.ImageAnalysisConfig;
import camera.ImageOutputConfig;
import camera.ImageProxy;
import camera.MutableOptionsBundle;
import camera.PlaneProxy;
import camera.Preview;
import camera.PreviewConfig;
import camera.PreviewView;
import camera.ResolutionSelector;
import camera.ResolutionStrategy;
import camera.Threads;
import camera.UseCaseBuilder;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import compat.ComponentActivity;
import compat.ContextCompat;
import compat.Permissions;

import futures.ChainedFuture;
import futures.FutureUtils;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import lifecycle.CameraX;
import lifecycle.InitStep;
import lifecycle.ProcessCameraProvider;

import scan.BindCameraTask;
import scan.ScanOverlay;

import tracing.Tracing;

/**
 * Màn hình quét mã QR: hiển thị preview của camera và phân tích khung hình bằng ZXing.
 * Kết quả được trả về qua [setResult].
 */
public final class ScanActivity extends ComponentActivity {
    private static final String EXTRA_STATUS = "status";
    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_DETAIL = "detail";

    /**
     * Request code sent with the CAMERA permission request; onRequestPermissionsResult ignores any
     * callback that carries a different code.
     */
    private static final int REQ_CAMERA = 4301;

    public final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * One reader instance is reused for every decodeQrFrame call rather than built per frame.
     */
    public final QRCodeReader barcodeReader = new QRCodeReader();

    public PreviewView previewView;
    /**
     * Single-thread executor handed to the analysis use case, so analyzer calls run one after
     * another off the main thread; it is created in onCreate and shut down in onDestroy.
     */
    public ExecutorService analysisExecutor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analysisExecutor = Executors.newSingleThreadExecutor();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);

        previewView = new PreviewView(this);
        previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        root.addView(previewView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Added after the preview so the FrameLayout draws the overlay over the camera image; the
        // bottom bar, added later, draws above both.
        root.addView(new ScanOverlay(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView hint = new TextView(this);
        hint.setText("Đưa mã QR của người kia vào trong khung");
        hint.setTextColor(0xFFFFFFFF);
        hint.setTypeface(Typeface.DEFAULT_BOLD);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        TextView sub = new TextView(this);
        sub.setText("Họ mở Chat LAN rồi bấm \"Mã QR của tôi\"");
        // The 0xCC alpha makes the subtitle about 80% opaque white, a step dimmer than the hint
        // above it.
        sub.setTextColor(0xCCFFFFFF);
        sub.setGravity(Gravity.CENTER);
        sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        Button btnCancel = new Button(this);
        btnCancel.setText("Hủy");
        btnCancel.setOnClickListener(view -> finishWithResult("cancelled"));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 0xB3 alpha is about 70% opaque black, so the camera image stays faintly visible
        // behind the bar.
        bottomBar.setBackgroundColor(0xB3000000);
        // Converts 16dp to pixels using the screen density; at density 2.75 this gives 44px, and
        // the int cast truncates any fraction.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        bottomBar.setPadding(pad, pad, pad, pad);
        bottomBar.addView(hint);
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subParams.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        bottomBar.addView(sub, subParams);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        bottomBar.addView(btnCancel, btnParams);

        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(bottomBar, bottomParams);

        setContentView(root);

        // This check runs after setContentView, so the activity finishes with status "unavailable"
        // and a message in the detail extra; the return skips the permission request, which has no
        // use without a camera.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            finishWithResult("unavailable", null, "Máy không có camera");
            return;
        }

        // If permission is already granted, the camera starts here; otherwise startup resumes in
        // onRequestPermissionsResult.
        if (Permissions.checkPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            initCamera();
        } else {
            Permissions.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        }
    }

    public final void initCamera() {
        // Lấy (hoặc khởi tạo một lần) camera provider dùng chung
        ProcessCameraProvider cameraProvider = ProcessCameraProvider.INSTANCE;
        ListenableFuture<Object> initFuture;
        // The init future is created at most once under this lock. Later calls reuse the stored
        // future, so a second CameraX is never built.
        synchronized (cameraProvider.lock) {
            initFuture = cameraProvider.initFuture;
            if (initFuture == null) {
                CameraX cameraX = new CameraX(this);
                initFuture = CallbackToFutureAdapter.getFuture(new CallNotificationHandler(cameraProvider, 4, cameraX));
                cameraProvider.initFuture = initFuture;
            }
        }
        InitStep providerMapper = new InitStep(0, this);
        Adapter mapFunction = new Adapter(5, providerMapper);
        Executor callbackExecutor = MoreExecutors.directExecutor();
        // The mapping step runs on the direct executor, meaning on whichever thread completes
        // initFuture; only the listener below is moved to the main executor.
        ChainedFuture providerFuture = FutureUtils.chain(initFuture, new Adapter(3, mapFunction), callbackExecutor);
        // Khi provider sẵn sàng thì gắn camera trên luồng chính
        providerFuture.addListener(new BindCameraTask(this, 16, providerFuture), ContextCompat.getMainExecutor(this));
    }

    /**
     * Rebuilds the camera session from empty: everything is unbound first, so a repeated call, for
     * example after a permission grant, does not add to use cases bound earlier.
     */
    public final void bindCamera(ProcessCameraProvider cameraProvider) {
        // Gỡ mọi use case đang gắn trước khi gắn lại
        Trace.beginSection(Tracing.sectionLabel("CX:unbindAll"));
        try {
            Threads.checkMainThread();
            ProcessCameraProvider.setCameraOperatingMode(cameraProvider, 0);
            cameraProvider.cameraRepository.unbindAll();
        } finally {
            // endSection sits in finally so the trace section is closed even if the thread check
            // or unbindAll throws.
            Trace.endSection();
        }

        UseCaseBuilder previewBuilder = new UseCaseBuilder(6);
        PreviewConfig previewConfig = new PreviewConfig(MutableOptionsBundle.from(previewBuilder.mutableConfig));
        // The config is validated before the use case is built from it; the analysis config below
        // follows the same order.
        ImageOutputConfig.validateConfig(previewConfig);
        Preview preview = new Preview(previewConfig);
        preview.surfaceProviderExecutor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
        // The surface provider comes from previewView, and this is what links camera output to the
        // on-screen view created in onCreate.
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Phân tích khung hình với độ phân giải mục tiêu 1280x720
        UseCaseBuilder analysisBuilder = new UseCaseBuilder(4);
        analysisBuilder.mutableConfig.insertOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0);
        AspectRatioStrategy aspectRatioStrategy = AspectRatioStrategy.DEFAULT;
        ResolutionStrategy resolutionStrategy = new ResolutionStrategy(new Size(1280, 720));
        ResolutionSelector resolutionSelector = new ResolutionSelector(aspectRatioStrategy, resolutionStrategy);
        // decodeQrFrame reads width and height from each frame instead of assuming this 1280x720
        // target.
        analysisBuilder.mutableConfig.insertOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, resolutionSelector);
        ImageAnalysisConfig analysisConfig = new ImageAnalysisConfig(MutableOptionsBundle.from(analysisBuilder.mutableConfig));
        ImageOutputConfig.validateConfig(analysisConfig);
        ImageAnalysis analysis = new ImageAnalysis(analysisConfig);
        Adapter analyzer = new Adapter(9, this);
        // Locks are taken in a fixed order, analysisLock then the holder's lock, and the wrapped
        // analyzer and its executor are written together under the inner lock.
        synchronized (analysis.analysisLock) {
            AnalyzerHolder analyzerHolder = analysis.analyzerHolder;
            Adapter wrappedAnalyzer = new Adapter(17, analyzer);
            synchronized (analyzerHolder.lock) {
                analyzerHolder.analyzer = wrappedAnalyzer;
                analyzerHolder.executor = analysisExecutor;
            }
            // notifyActive() runs only when no analyzer was set before, that is, on the first
            // assignment.
            if (analysis.subscribedAnalyzer == null) {
                analysis.notifyActive();
            }
            // subscribedAnalyzer holds the unwrapped analyzer, while the holder holds the wrapped
            // one together with analysisExecutor.
            analysis.subscribedAnalyzer = analyzer;
        }

        // Ưu tiên camera sau, không được thì dùng camera trước
        try {
            // If binding the back camera throws, the code retries with the front camera; if that
            // also throws, the exception leaves bindCamera uncaught.
            cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
        } catch (Exception e) {
            Log.w("ChatLan", "Không dùng được camera sau, thử camera trước", e);
            cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, analysis);
        }
    }

    /**
     * Giải mã QR từ khung hình. Mặt phẳng Y có thể có rowStride > width (padding cuối hàng),
     * nên vùng đưa vào ZXing chỉ lấy width x height.
     */
    public final String decodeQrFrame(ImageProxy image) {
        PlaneProxy[] planes = image.image.getPlanes();
        if (planes.length == 0) {
            return null;
        }

        PlaneProxy y = planes[0];
        ByteBuffer buf = y.getBuffer();
        int rowStride = y.getRowStride();
        int width = image.width;
        int height = image.height;
        // A non-positive stride or size would give an array length of zero or less, so such frames
        // return null before any allocation.
        if (rowStride <= 0 || width <= 0 || height <= 0) {
            return null;
        }

        // Worked example: width 1280, rowStride 1344 and height 720 give 967,680 bytes, and the
        // source below crops to 1280 columns, so the 64 padding bytes in each row are left out of
        // the decoded area.
        byte[] data = new byte[rowStride * height];
        // Copies at most data.length bytes; if the buffer holds fewer, such as 967,616 when the
        // last row has no padding, the missing tail stays zero and falls outside the cropped
        // width.
        buf.get(data, 0, Math.min(buf.remaining(), data.length));

        // Math.min keeps the crop inside each row when a frame reports a width larger than its
        // stride, because ZXing rejects a crop that is wider than the data.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, rowStride, height, 0, 0, Math.min(width, rowStride), height, false);

        // TRY_HARDER makes ZXing spend more time on each frame so it can find codes it would
        // otherwise miss.
        Map hints = MapsKt.mapOf(new Pair(DecodeHintType.TRY_HARDER, true));

        // Thử cả ảnh gốc lẫn ảnh đảo màu
        LuminanceSource[] sources = new LuminanceSource[]{ source, new InvertedLuminanceSource(source) };
        for (LuminanceSource currentSource : sources) {
            try {
                // decode throws when no code is found, so the first source that succeeds returns
                // its text at once, and the inverted source is tried only if the normal one fails.
                return barcodeReader.decode(new BinaryBitmap(new HybridBinarizer(currentSource)), hints).getText();
            } catch (Exception ignored) {
                // không tìm thấy mã, thử nguồn tiếp theo
            }
        }
        // Null means neither the normal image nor the inverted image held a readable code.
        return null;
    }

    public final void finishWithResult(String status) {
        finishWithResult(status, null, null);
    }

    /**
     * Every outcome uses RESULT_OK, so the caller tells them apart by the status extra
     * ("cancelled", "denied" or "unavailable" here); text and detail are added only when they are
     * non-null.
     */
    public final void finishWithResult(String status, String text, String detail) {
        Intent data = new Intent();
        data.putExtra(EXTRA_STATUS, status);
        if (text != null) {
            data.putExtra(EXTRA_TEXT, text);
        }
        if (detail != null) {
            data.putExtra(EXTRA_DETAIL, detail);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_CAMERA) {
            return;
        } if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // An empty grantResults, which is delivered when the request is interrupted, counts as
            // a denial and finishes with status "denied".
            finishWithResult("denied");
        } else {
            initCamera();
        }
    }

    @Override
    public final void onDestroy() {
        if (analysisExecutor != null) {
            // shutdown refuses new analysis tasks; it neither waits for nor interrupts a task that
            // is already running.
            analysisExecutor.shutdown();
        }
        super.onDestroy();
    }
}
