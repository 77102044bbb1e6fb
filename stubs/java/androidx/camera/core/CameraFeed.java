/*
 * Stand-in for the camera device behind CameraX (no camera exists here): keeps what is bound to which
 * lifecycle and hands frames, when a test or the start feeds them, to every bound ImageAnalysis whose
 * lifecycle is started. A frame is a YUV_420_888 media image of the frame size (a plain dark picture);
 * what the detectors see in it comes from their own feeds (PoseFeed, FaceFeed).
 */
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CameraFeed {

    private static final List<Binding> BINDINGS = new ArrayList<>();
    private static int frameWidth = 480;
    private static int frameHeight = 640;
    private static int rotationDegrees = 0;
    private static int openFrames = 0;

    private CameraFeed() {
    }

    /** Size of the frames the camera gives (before rotation). */
    public static synchronized void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /** Degrees the frames must turn clockwise to stand upright: 0, 90, 180 or 270. */
    public static synchronized void setRotationDegrees(int degrees) {
        rotationDegrees = degrees;
    }

    public static synchronized int getFrameWidth() {
        return frameWidth;
    }

    public static synchronized int getFrameHeight() {
        return frameHeight;
    }

    /**
     * Takes one frame: every bound ImageAnalysis with an analyzer and a started lifecycle gets it on
     * its analyzer's executor. Returns how many analyses took it.
     */
    public static int deliver() {
        List<ImageAnalysis> targets = new ArrayList<>();
        int width;
        int height;
        int rotation;
        synchronized (CameraFeed.class) {
            for (Binding binding : BINDINGS) {
                if (binding.useCase instanceof ImageAnalysis
                        && binding.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    targets.add((ImageAnalysis) binding.useCase);
                }
            }
            width = frameWidth;
            height = frameHeight;
            rotation = rotationDegrees;
        }
        int taken = 0;
        for (ImageAnalysis analysis : targets) {
            if (analysis.offer(new FrameProxy(analysis, width, height, rotation))) {
                taken++;
            }
        }
        return taken;
    }

    /** Frames handed out and not closed yet (an analyzer still works on them, or one waits). */
    public static synchronized int openFrames() {
        return openFrames;
    }

    /** True when some ImageAnalysis is bound (the camera is running for an analyzer). */
    public static synchronized boolean isAnalyzing() {
        for (Binding binding : BINDINGS) {
            if (binding.useCase instanceof ImageAnalysis) {
                return true;
            }
        }
        return false;
    }

    /** The lens the frames for the bound ImageAnalysis come from, or null when none is bound. */
    public static synchronized Integer analyzingLens() {
        for (Binding binding : BINDINGS) {
            if (binding.useCase instanceof ImageAnalysis) {
                return binding.selector.getLensFacing();
            }
        }
        return null;
    }

    /** Whether the device has a camera for the selector: a front and a back one. */
    public static boolean hasCamera(CameraSelector selector) {
        Integer facing = selector.getLensFacing();
        return facing == null || facing == CameraSelector.LENS_FACING_FRONT
                || facing == CameraSelector.LENS_FACING_BACK;
    }

    /** Binds a use case to a lifecycle (ProcessCameraProvider.bindToLifecycle). */
    public static void attach(LifecycleOwner owner, CameraSelector selector, UseCase useCase) {
        synchronized (CameraFeed.class) {
            for (Binding binding : BINDINGS) {
                if (binding.useCase == useCase) {
                    return;
                }
            }
            BINDINGS.add(new Binding(owner, selector, useCase));
        }
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    detach(useCase);
                }
            }
        });
        useCase.onBound(selector);
    }

    /** Unbinds one use case; nothing happens when it is not bound. */
    public static void detach(UseCase useCase) {
        boolean found = false;
        synchronized (CameraFeed.class) {
            Iterator<Binding> it = BINDINGS.iterator();
            while (it.hasNext()) {
                if (it.next().useCase == useCase) {
                    it.remove();
                    found = true;
                }
            }
        }
        if (found) {
            useCase.onUnbound();
        }
    }

    /** Unbinds every use case. */
    public static void detachAll() {
        List<Binding> all;
        synchronized (CameraFeed.class) {
            all = new ArrayList<>(BINDINGS);
            BINDINGS.clear();
        }
        for (Binding binding : all) {
            binding.useCase.onUnbound();
        }
    }

    private static final class Binding {
        final LifecycleOwner owner;
        final CameraSelector selector;
        final UseCase useCase;

        Binding(LifecycleOwner owner, CameraSelector selector, UseCase useCase) {
            this.owner = owner;
            this.selector = selector;
            this.useCase = useCase;
        }
    }

    /** One frame handed to an analyzer; closing it (once or more) lets the next frame come. */
    private static final class FrameProxy implements ImageProxy {
        private final ImageAnalysis analysis;
        private final FrameImage image;
        private final int rotation;
        private boolean closed;

        FrameProxy(ImageAnalysis analysis, int width, int height, int rotation) {
            this.analysis = analysis;
            this.image = new FrameImage(width, height);
            this.rotation = rotation;
            synchronized (CameraFeed.class) {
                openFrames++;
            }
        }

        @Override
        public void close() {
            synchronized (this) {
                if (closed) {
                    return;
                }
                closed = true;
            }
            synchronized (CameraFeed.class) {
                openFrames--;
            }
            image.close();
            analysis.onFrameClosed(this);
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public ImageInfo getImageInfo() {
            return () -> rotation;
        }

        @Override
        public Image getImage() {
            return image;
        }
    }

    /** A YUV_420_888 picture: a full Y plane and quarter-size U and V planes, all dark. */
    private static final class FrameImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp;
        private final Plane[] planes;

        FrameImage(int width, int height) {
            this.width = width;
            this.height = height;
            this.timestamp = SystemClock.elapsedRealtimeNanos();
            int chromaWidth = (width + 1) / 2;
            int chromaHeight = (height + 1) / 2;
            planes = new Plane[]{
                    new FramePlane(width, width * height, (byte) 16),
                    new FramePlane(chromaWidth, chromaWidth * chromaHeight, (byte) 128),
                    new FramePlane(chromaWidth, chromaWidth * chromaHeight, (byte) 128)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    private static final class FramePlane extends Image.Plane {
        private final int rowStride;
        private final ByteBuffer buffer;

        FramePlane(int rowStride, int size, byte value) {
            this.rowStride = rowStride;
            byte[] bytes = new byte[size];
            java.util.Arrays.fill(bytes, value);
            this.buffer = ByteBuffer.wrap(bytes);
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
