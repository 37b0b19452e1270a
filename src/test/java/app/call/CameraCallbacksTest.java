/*
 * Drives CallNotificationHandler through each constructor form the camera code uses: as an
 * onResult callback, as an async apply, as applyConfig on an effect renderer, and as a resolver
 * passed to CallbackToFutureAdapter.getFuture. The last test builds Quirks sets directly and
 * checks the workaround classes against a device quirk list seeded by a system property. Futures
 * are read with get or a five-second bound, so a resolver that never completes fails the test
 * rather than hanging.
 */
package app.call;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import core.ClosedSurfaceException;
import com.google.common.util.concurrent.ListenableFuture;

import core.Closer;
import core.DeferrableSurface;
import core.Job;
import core.OutputSurface;
import core.Pending;
import core.WrappedJob;

import effect.EffectRenderer;

import graphics.InputFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import preview.PreviewSurface;
import preview.ResultAwaiter;

import processor.ProcessorRenderer;

import quirk.Quirk;
import quirk.Quirks;

import session.CaptureSession;
import session.Holder;

import support.ConfigInfo;
import support.OutputTarget;
import support.Stream;

import workaround.ExtraCropping;
import workaround.ForceCloseDeferrableSurface;
import workaround.QuirkFlags;
import workaround.RepeatingSurfaceSize;

/** CallNotificationHandler's CameraX callbacks, and the w/ quirk workarounds, called as CameraX calls them. */
@RunWith(RobolectricTestRunner.class)
public class CameraCallbacksTest {

    @Test
    public void onResultHandsTheTargetOnAsTaskOrWrappedJob() {
        List<Job> handed = new ArrayList<>();
        Task task = new Task();
        WrappedJob wrapped = new WrappedJob();
        // Each handler hands on its own constructor target, not the argument given to onResult, so
        // the list reads task then wrapped.
        new CallNotificationHandler(task, 0, (core.OnResult) handed::add).onResult(new WrappedJob());
        new CallNotificationHandler(wrapped, 7, (core.OnResult) handed::add).onResult(task);
        assertEquals(List.of(task, wrapped), handed);
    }

    @Test
    public void applyTearsTheSessionDownOrChecksItsSurfaces() throws Exception {
        Holder session = new Holder();
        Closer surface = new Closer();
        // Kind 8 closes the session and the surface, releases the session, and returns an already
        // completed future.
        ListenableFuture<Object> released = new CallNotificationHandler(session, 8, surface).apply(null);
        assertTrue(session.closed && surface.closed && session.released && released.isDone());

        OutputSurface second = new OutputSurface();
        CallNotificationHandler opening = new CallNotificationHandler(new CaptureSession(), 0,
                new ArrayList<>(List.of(new OutputSurface(), second, new OutputSurface())));
        // An empty surface list fails the future with IllegalArgumentException instead of throwing
        // from apply.
        ExecutionException empty = assertThrows(ExecutionException.class, () -> opening.apply(new ArrayList<>()).get());
        assertTrue(empty.getCause() instanceof IllegalArgumentException);
        Surface open = new Surface(new SurfaceTexture(0));
        ExecutionException closed = assertThrows(ExecutionException.class,
                () -> opening.apply(Arrays.asList(open, null, null)).get());
        assertSame(second, ((ClosedSurfaceException) closed.getCause()).surface);
        // Two open surfaces succeed even though three outputs were given, and the future yields
        // the list unchanged.
        assertEquals(List.of(open, open), opening.apply(Arrays.asList(open, open)).get());
    }

    @Test
    public void applyConfigTakesYuvOnlyWhenAllowedAndPreferred() throws Exception {
        EffectRenderer renderer = new EffectRenderer();
        CallNotificationHandler yuvStream = new CallNotificationHandler(renderer, 0, new Stream(true));
        // Before renderer.init, applyConfig throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> yuvStream.applyConfig(new ConfigInfo(true)));
        renderer.init(new OutputTarget());

        new CallNotificationHandler(renderer, 0, new Stream(false)).applyConfig(new ConfigInfo(true));
        yuvStream.applyConfig(new ConfigInfo(false));
        assertEquals(InputFormat.DEFAULT, renderer.state.inputFormat);
        // Both calls resolve to DEFAULT, one because the stream disallows YUV and one because the
        // config does not prefer it, so only the first change builds.
        assertEquals(1, renderer.state.builds);
        yuvStream.applyConfig(new ConfigInfo(true));
        yuvStream.applyConfig(new ConfigInfo(true));
        assertEquals(InputFormat.YUV, renderer.state.inputFormat);
        // Two YUV requests cause one rebuild: a build happens only when the input format changes,
        // taking builds from 1 to 2.
        assertEquals(2, renderer.state.builds);

        ExecutionException elsewhere = assertThrows(ExecutionException.class,
                () -> renderer.thread.submit(() -> yuvStream.applyConfig(new ConfigInfo(false))).get());
        // Run on renderer.thread, the same call is rejected and the format stays YUV.
        assertTrue(elsewhere.getCause() instanceof IllegalStateException);
        assertEquals(InputFormat.YUV, renderer.state.inputFormat);
    }

    @Test
    public void attachCompleterHooksTheCompleterIntoEachStep() throws Exception {
        EffectRenderer renderer = new EffectRenderer();
        OutputTarget target = new OutputTarget();
        CallbackToFutureAdapter.getFuture(new CallNotificationHandler(renderer, target)).get(5, SECONDS);
        // Attaching sets the target as currentConfig, and the renderer's owner thread is not the
        // test thread.
        assertSame(target, renderer.state.currentConfig);
        assertNotSame(Thread.currentThread(), renderer.state.ownerThread);
        // A second attach to the same renderer fails, so a renderer initializes only once.
        assertThrows(ExecutionException.class, () -> CallbackToFutureAdapter.getFuture(new CallNotificationHandler(renderer, target)).get(5, SECONDS));
        ProcessorRenderer processor = new ProcessorRenderer();
        CallbackToFutureAdapter.getFuture(new CallNotificationHandler(processor, target)).get(5, SECONDS);
        assertTrue(processor.state.readyFlag.get());

        Pending pending = new Pending();
        ArrayList<Object> callbacks = new ArrayList<>();
        ListenableFuture<Object> capture = CallbackToFutureAdapter.getFuture(new CallNotificationHandler(new ResultAwaiter(), pending, callbacks));
        // The awaiter registers exactly one callback and leaves the future open until pending
        // completes, then passes its value through.
        assertEquals(1, callbacks.size());
        assertFalse(capture.isDone());
        pending.complete("captured");
        assertEquals("captured", capture.get());

        Stream request = new Stream(false);
        Surface surface = new Surface(new SurfaceTexture(0));
        ListenableFuture<Object> provided = CallbackToFutureAdapter.getFuture(new CallNotificationHandler(new PreviewSurface(request), 6, surface));
        // Kind 6 completes with the surface only after the request is released.
        assertFalse(provided.isDone());
        request.release();
        assertSame(surface, provided.get());

        AtomicReference<CallbackToFutureAdapter.Completer<Object>> parked = new AtomicReference<>();
        // Kind 7 parks the completer in the reference, so the caller completes the future later.
        ListenableFuture<Object> later = CallbackToFutureAdapter.getFuture(new CallNotificationHandler(request, 7, parked));
        parked.get().set("recreated");
        assertEquals("recreated", later.get());
    }

    /**
     * Builds a Quirks from a mutable list of the given quirks; no arguments gives an empty set.
     */
    private static Quirks quirks(Quirk... quirks) {
        return new Quirks(new ArrayList<>(List.of(quirks)));
    }

    @Test
    public void quirkWorkaroundsFollowTheQuirks() {
        // Seeds the device quirk list with the crash and extra-cropping quirks, so flash.b and
        // ExtraCropping see them while RepeatingSurfaceSize's quirk stays null.
        System.setProperty("camera.quirks",
                CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class.getName() + "," + ExtraCroppingQuirk.class.getName());
        CaptureIntentPreviewQuirk notApplying = new CaptureIntentPreviewQuirk() {
            @Override
            public boolean workaroundByCaptureIntentPreview() {
                return false;
            }
        };
        QuirkFlags none = new QuirkFlags(quirks(notApplying), 1);
        // The only capture-intent quirk declines, and no video-snapshot quirk is present, so both
        // flags stay false.
        assertFalse(none.a || none.b);
        QuirkFlags preview = new QuirkFlags(quirks(notApplying, new CaptureIntentPreviewQuirk(),
                new ImageCaptureFailedForVideoSnapshotQuirk()), 1);
        assertTrue(preview.a && preview.b);
        // Kind 0: a comes from the argument's auto-flash quirk and b from the seeded device list.
        QuirkFlags flash = new QuirkFlags(quirks(new ImageCaptureFailWithAutoFlashQuirk()), 0);
        assertTrue(flash.a && flash.b);

        DeferrableSurface surface = new DeferrableSurface();
        ArrayList<Object> surfaces = new ArrayList<>(List.of(surface));
        new ForceCloseDeferrableSurface(quirks(new TextureViewIsClosedQuirk()), quirks()).closeSurfaces(surfaces);
        new ForceCloseDeferrableSurface(quirks(), quirks()).closeSurfaces(null);
        // TextureViewIsClosed in the first argument is ignored and a null list is skipped, so the
        // surface is still open here.
        assertFalse(surface.closed);
        new ForceCloseDeferrableSurface(quirks(new PreviewOrientationIncorrectQuirk()), quirks()).closeSurfaces(surfaces);
        assertTrue(surface.closed);

        assertNotNull(new ExtraCropping(1).extraCroppingQuirk);
        assertNull(new RepeatingSurfaceSize().quirk);
    }
}
