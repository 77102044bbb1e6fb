/*
 * Stand-in for CameraX's PreviewView (CameraX is served by no registry reached here; the camera is a
 * device): the view the camera preview is shown in.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
