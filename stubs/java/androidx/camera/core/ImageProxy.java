/*
 * Stand-in for CameraX's ImageProxy (CameraX is served by no registry reached here; the camera is a
 * device): one camera frame handed to an ImageAnalysis analyzer, closed when its user is done.
 */
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {

    @Override
    void close();

    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    /** The frame as a media image (YUV_420_888), as ML Kit's InputImage.fromMediaImage takes it. */
    Image getImage();
}
