package com.lorrera.sportsapp.posedetector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view laid over the camera preview. It maps detector coordinates (image pixels) to its own
 * pixels the way the preview shows the image: scaled to fill the view, centred and cropped, and
 * mirrored for the front camera. With an image as large as the view the mapping is the identity.
 */
public class GraphicOverlay extends View {
    private final Object lock = new Object();

    private int imageWidth;
    private int imageHeight;
    private float scaleFactor = 1.0f;
    private float postScaleWidthOffset;
    private float postScaleHeightOffset;
    private boolean isImageFlipped;
    private boolean needUpdateTransformation = true;

    /**
     * Set once the face games (36, 37) feed this overlay; the mapping is the same.
     */
    public boolean faceMode;

    public GraphicOverlay(Context context) {
        this(context, null);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener(
                (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    synchronized (lock) {
                        needUpdateTransformation = true;
                    }
                });
    }

    /**
     * Sets the size of the images the detector sees (already turned upright) and whether they are
     * shown mirrored.
     */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.isImageFlipped = isFlipped;
            needUpdateTransformation = true;
        }
        postInvalidate();
    }

    /**
     * Same as setImageSourceInfo, for callers that size the overlay per bitmap.
     */
    public void updateImageSize(int imageWidth, int imageHeight, boolean isFlipped) {
        setImageSourceInfo(imageWidth, imageHeight, isFlipped);
    }

    /**
     * Maps an image x to a view x, mirrored when the image is flipped.
     */
    public float translateX(float x) {
        synchronized (lock) {
            updateTransformationIfNeeded();
            float scaled = x * scaleFactor - postScaleWidthOffset;
            return isImageFlipped ? getWidth() - scaled : scaled;
        }
    }

    /**
     * Maps an image y to a view y.
     */
    public float translateY(float y) {
        synchronized (lock) {
            updateTransformationIfNeeded();
            return y * scaleFactor - postScaleHeightOffset;
        }
    }

    /**
     * The image is scaled until it covers the view; the part that overflows is split evenly
     * between the two sides. Until both sizes are known the mapping stays the identity.
     */
    private void updateTransformationIfNeeded() {
        if (!needUpdateTransformation || imageWidth <= 0 || imageHeight <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float viewAspectRatio = (float) getWidth() / getHeight();
        float imageAspectRatio = (float) imageWidth / imageHeight;
        postScaleWidthOffset = 0;
        postScaleHeightOffset = 0;
        if (viewAspectRatio > imageAspectRatio) {
            // The image is taller than the view: fit the width, crop top and bottom.
            scaleFactor = (float) getWidth() / imageWidth;
            postScaleHeightOffset = ((float) getWidth() / imageAspectRatio - getHeight()) / 2;
        } else {
            // The image is wider than the view: fit the height, crop left and right.
            scaleFactor = (float) getHeight() / imageHeight;
            postScaleWidthOffset = ((float) getHeight() * imageAspectRatio - getWidth()) / 2;
        }
        needUpdateTransformation = false;
    }
}
