/*
 * Stand-in for CameraX's PreviewView (CameraX is served by no registry reached here; the camera is a
 * device): the view the camera preview is shown in. The stand-in camera shows a plain dark picture.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

public class PreviewView extends FrameLayout {

    public enum ImplementationMode {
        PERFORMANCE,
        COMPATIBLE
    }

    private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;
    private SurfaceRequest surfaceRequest;
    private final Preview.SurfaceProvider surfaceProvider = request -> surfaceRequest = request;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public void setImplementationMode(ImplementationMode implementationMode) {
        this.implementationMode = implementationMode;
    }

    /** What the preview shows now, view-sized; null while no camera picture is shown. */
    public Bitmap getBitmap() {
        if (surfaceRequest == null || surfaceRequest.isCancelled() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }
}
