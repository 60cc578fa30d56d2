// Stand-in for the phone's camera (a device; there is none under Robolectric): a Robolectric shadow of
// CameraX's ProcessCameraProvider. The provider starts with no camera service behind it; binding use
// cases to a lifecycle owner starts a simulated back camera that, while the owner is at least
// STARTED and the use cases stay bound, hands each bound ImageAnalysis analyzer a 640x480 RGBA_8888
// frame of the colour the camera sees (setSceneColor) about every 100 ms, on the analyzer's own
// executor; the next frame waits until the analyzer has closed the last one (keep-only-latest).
// Preview use cases are bound but get no surface. Register it with
// @Config(shadows = ShadowProcessCameraProvider.class) (or in robolectric.properties).
package androidx.camera.lifecycle;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
public class ShadowProcessCameraProvider {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private static volatile int sceneColor = Color.WHITE;
    private static final List<Binding> bindings = new CopyOnWriteArrayList<>();
    private static ScheduledExecutorService camera;

    /** The colour in front of the camera from now on. */
    public static void setSceneColor(int argb) {
        sceneColor = argb;
    }

    /** Nothing to start: the simulated camera needs no camera service. */
    @Implementation
    protected ListenableFuture<Void> initAsync(Context context) {
        return Futures.immediateFuture(null);
    }

    /** Binds the use cases to the owner's lifecycle; the ImageAnalysis ones get frames. Returns no Camera handle. */
    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) bindings.add(new Binding(owner, (ImageAnalysis) useCase));
        }
        synchronized (ShadowProcessCameraProvider.class) {
            if (camera == null) {
                camera = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "simulated-camera");
                    t.setDaemon(true);
                    return t;
                });
                camera.scheduleWithFixedDelay(ShadowProcessCameraProvider::captureFrame, 100, 100, TimeUnit.MILLISECONDS);
            }
        }
        return null;
    }

    @Implementation
    protected void unbindAll() {
        bindings.clear();
    }

    @Resetter
    public static void reset() {
        bindings.clear();
        sceneColor = Color.WHITE;
        synchronized (ShadowProcessCameraProvider.class) {
            if (camera != null) camera.shutdownNow();
            camera = null;
        }
    }

    private static void captureFrame() {
        for (Binding b : bindings) {
            Lifecycle.State state = b.owner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                bindings.remove(b);
                continue;
            }
            ImageAnalysisReflector analysis = reflector(ImageAnalysisReflector.class, b.analysis);
            ImageAnalysis.Analyzer analyzer = analysis.getAnalyzer();
            Executor executor = analysis.getExecutor();
            if (!state.isAtLeast(Lifecycle.State.STARTED) || analyzer == null || executor == null || b.open != null) {
                continue;
            }
            Frame frame = new Frame(b, sceneColor);
            b.open = frame;
            try {
                executor.execute(() -> analyzer.analyze(frame));
            } catch (RejectedExecutionException e) {
                bindings.remove(b);
            }
        }
    }

    private static final class Binding {
        final LifecycleOwner owner;
        final ImageAnalysis analysis;
        volatile Frame open;

        Binding(LifecycleOwner owner, ImageAnalysis analysis) {
            this.owner = owner;
            this.analysis = analysis;
        }
    }

    /** One RGBA_8888 frame, every pixel the scene colour, rows packed tightly. */
    private static final class Frame implements ImageProxy {
        private final Binding binding;
        private final PlaneProxy plane;
        private Rect cropRect = new Rect(0, 0, WIDTH, HEIGHT);

        Frame(Binding binding, int argb) {
            this.binding = binding;
            ByteBuffer buffer = ByteBuffer.allocateDirect(WIDTH * HEIGHT * 4);
            for (int i = 0; i < WIDTH * HEIGHT; i++) {
                buffer.put((byte) Color.red(argb)).put((byte) Color.green(argb)).put((byte) Color.blue(argb))
                        .put((byte) Color.alpha(argb));
            }
            buffer.rewind();
            plane = new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return WIDTH * 4;
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public void close() {
            if (binding.open == this) binding.open = null;
        }

        @Override
        public Rect getCropRect() {
            return cropRect;
        }

        @Override
        public void setCropRect(Rect rect) {
            cropRect = rect == null ? new Rect(0, 0, WIDTH, HEIGHT) : rect;
        }

        @Override
        public int getFormat() {
            return PixelFormat.RGBA_8888;
        }

        @Override
        public int getHeight() {
            return HEIGHT;
        }

        @Override
        public int getWidth() {
            return WIDTH;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{plane};
        }

        /** No capture metadata is simulated. */
        @Override
        public ImageInfo getImageInfo() {
            return null;
        }

        /** There is no platform Image behind a simulated frame. */
        @Override
        public Image getImage() {
            return null;
        }
    }

    /** The analyzer and executor ImageAnalysis.setAnalyzer stored. */
    @ForType(ImageAnalysis.class)
    interface ImageAnalysisReflector {
        @Accessor("mSubscribedAnalyzer")
        ImageAnalysis.Analyzer getAnalyzer();

        @Accessor("mSubscribedAnalyzerExecutor")
        Executor getExecutor();
    }
}
