package vn.caltazo.chatlan;

import B.N_2;
import B.V_2;
import B.Y_2;
import B.n0_2;
import B.o0_2;

import E.i;

import M.b_2;
import M.c_2;

import O.e_2;

import V.l_2;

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

import app.call.Adapter;
import app.call.CallNotificationHandler;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import d.k_2;

import scan.ScanOverlay;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import lifecycle.InitStep;


import z.A_2;
import z.D_2;
import z.X_2;
import z.a0_2;
import z.o_2;
import z.r_2;

/**
 * Màn hình quét mã QR: hiển thị preview của camera và phân tích khung hình bằng ZXing.
 * Kết quả được trả về qua [setResult].
 */
public final class ScanActivity extends k_2 {
    /**
     * Result extra keys. Every result carries EXTRA_STATUS; EXTRA_TEXT and EXTRA_DETAIL are added
     * only when non-null.
     */
    private static final String EXTRA_STATUS = "status";
    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_DETAIL = "detail";

    /**
     * Only this request code is handled in onRequestPermissionsResult; other codes go to super
     * alone.
     */
    private static final int REQ_CAMERA = 4301;

    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final QRCodeReader barcodeReader = new QRCodeReader();

    public P.k_2 previewView;
    public ExecutorService analysisExecutor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frames are analyzed on this single background thread, one at a time. It is shut down in
        // onDestroy.
        analysisExecutor = Executors.newSingleThreadExecutor();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);

        previewView = new P.k_2(this);
        previewView.setScaleType(P.i.FILL_CENTER);
        root.addView(previewView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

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
        sub.setTextColor(0xCCFFFFFF);
        sub.setGravity(Gravity.CENTER);
        sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        Button btnCancel = new Button(this);
        btnCancel.setText("Hủy");
        btnCancel.setOnClickListener(view -> finishWithResult("cancelled"));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomBar.setBackgroundColor(0xB3000000);
        // 16 dp in pixels, truncated. For example, density 2.75 gives 44 px.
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

        // Without any camera the screen returns "unavailable" with a detail message, and
        // initCamera is never reached.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            finishWithResult("unavailable", null, "Máy không có camera");
            return;
        }

        // If permission is already granted the camera starts at once. Otherwise startup continues
        // in onRequestPermissionsResult with REQ_CAMERA.
        if (D.k_2.f(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            initCamera();
        } else {
            D.k_2.v(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        }
    }

    public final void initCamera() {
        // Lấy (hoặc khởi tạo một lần) camera provider dùng chung
        e_2 cameraProvider = e_2.g;
        l_2 initFuture;
        // The init future is created at most once under this lock. Later calls reuse the stored
        // future, so a second r_2 is never built.
        synchronized (cameraProvider.a_3) {
            initFuture = cameraProvider.b;
            if (initFuture == null) {
                r_2 cameraX = new r_2(this);
                initFuture = C.e_2.s(new CallNotificationHandler(cameraProvider, 4, cameraX));
                cameraProvider.b = initFuture;
            }
        }
        InitStep providerMapper = new InitStep(0, this);
        Adapter mapFunction = new Adapter(5, providerMapper);
        D.a_2 callbackExecutor = z.c_2.l();
        E.d_2 providerFuture = i.f(initFuture, new Adapter(3, mapFunction), callbackExecutor);
        // Khi provider sẵn sàng thì gắn camera trên luồng chính
        providerFuture.a(new N_2(this, 16, providerFuture), D.k_2.k(this));
    }

    public final void bindCamera(e_2 cameraProvider) {
        // Gỡ mọi use case đang gắn trước khi gắn lại
        Trace.beginSection(a.a_2.H("CX:unbindAll"));
        try {
            a.a_2.b();
            e_2.b(cameraProvider, 0);
            cameraProvider.c.l();
        } finally {
            Trace.endSection();
        }

        N.e_2 previewBuilder = new N.e_2(6);
        o0_2 previewConfig = new o0_2(n0_2.o(previewBuilder.b));
        Y_2.m(previewConfig);
        X_2 preview = new X_2(previewConfig);
        preview.p = X_2.w;
        preview.C(previewView.getSurfaceProvider());

        // Phân tích khung hình với độ phân giải mục tiêu 1280x720
        N.e_2 analysisBuilder = new N.e_2(4);
        analysisBuilder.b.t(V_2.K, 0);
        M.a_2 aspectRatioStrategy = M.a_2.a;
        c_2 resolutionStrategy = new c_2(new Size(1280, 720));
        b_2 resolutionSelector = new b_2(aspectRatioStrategy, resolutionStrategy);
        analysisBuilder.b.t(Y_2.p, resolutionSelector);
        V_2 analysisConfig = new V_2(n0_2.o(analysisBuilder.b));
        Y_2.m(analysisConfig);
        A_2 analysis = new A_2(analysisConfig);
        Adapter analyzer = new Adapter(9, this);
        // The analyzer and its executor are set together under the holder's lock, so neither is
        // replaced without the other.
        synchronized (analysis.p) {
            D_2 analyzerHolder = analysis.o;
            Adapter wrappedAnalyzer = new Adapter(17, analyzer);
            synchronized (analyzerHolder.a0) {
                analyzerHolder.J = wrappedAnalyzer;
                analyzerHolder.P = analysisExecutor;
            }
            // m() runs only when no analyzer was set before, that is, on the first assignment.
            if (analysis.q == null) {
                analysis.m();
            }
            analysis.q = analyzer;
        }

        // Ưu tiên camera sau, không được thì dùng camera trước
        try {
            cameraProvider.c(this, o_2.c, preview, analysis);
        } catch (Exception e) {
            Log.w("ChatLan", "Không dùng được camera sau, thử camera trước", e);
            // If the front camera also fails, the exception propagates out of bindCamera.
            cameraProvider.c(this, o_2.b, preview, analysis);
        }
    }

    /**
     * Giải mã QR từ khung hình. Mặt phẳng Y có thể có rowStride > width (padding cuối hàng),
     * nên vùng đưa vào ZXing chỉ lấy width x height.
     */
    public final String decodeQrFrame(a0_2 image) {
        // With no planes there is nothing to decode.
        w1.k_2[] planes = image.c.c();
        if (planes.length == 0) {
            return null;
        }

        w1.k_2 y = planes[0];
        ByteBuffer buf = y.t();
        int rowStride = y.v();
        int width = image.g;
        int height = image.h;
        // Non-positive sizes would give an empty or negative array size below.
        if (rowStride <= 0 || width <= 0 || height <= 0) {
            return null;
        }

        // The last row may be shorter than rowStride, so only the remaining bytes are copied and
        // the tail stays zero. For example, rowStride 1344 and height 720 give 967680 bytes.
        byte[] data = new byte[rowStride * height];
        buf.get(data, 0, Math.min(buf.remaining(), data.length));

        // Rows are laid out rowStride bytes apart. The crop width min(width, rowStride) leaves out
        // the padding at each row end, so 1280 of 1344 bytes per row are used.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, rowStride, height, 0, 0, Math.min(width, rowStride), height, false);

        // TRY_HARDER is set, and the hints map is rebuilt for every frame.
        Map hints = MapsKt.mapOf(new Pair(DecodeHintType.TRY_HARDER, true));

        // Thử cả ảnh gốc lẫn ảnh đảo màu
        LuminanceSource[] sources = new LuminanceSource[]{ source, new InvertedLuminanceSource(source) };
        // The first source that decodes wins. The inverted source is tried only when the original
        // throws.
        for (LuminanceSource currentSource : sources) {
            try {
                return barcodeReader.decode(new BinaryBitmap(new HybridBinarizer(currentSource)), hints).getText();
            } catch (Exception ignored) {
                // không tìm thấy mã, thử nguồn tiếp theo
            }
        }
        // Null means neither polarity held a readable code in this frame.
        return null;
    }

    public final void finishWithResult(String status) {
        finishWithResult(status, null, null);
    }

    /**
     * The result is always RESULT_OK, even for cancelled, denied and unavailable, so the caller
     * must read EXTRA_STATUS.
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
            finishWithResult("denied");
        } else {
            initCamera();
        }
    }

    @Override
    public final void onDestroy() {
        // The executor is null if onCreate did not get as far as creating it. shutdown lets a
        // running task finish but accepts no new ones.
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
        }
        super.onDestroy();
    }
}
