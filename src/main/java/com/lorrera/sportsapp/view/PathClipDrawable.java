/*
 * Wraps another Drawable and draws it with the area inside an optional Path erased to
 * transparency. Alpha, colour filter and opacity are passed through to the wrapped drawable.
 */
package com.lorrera.sportsapp.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

public class PathClipDrawable extends Drawable {
    private Drawable content;
    private Paint paint;
    private Path clipPath;

    public PathClipDrawable(Drawable d) {
        content = d;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        clipPath = new Path();
    }

    public void setClipPath(Path clipPath) {
        this.clipPath = clipPath;
    }

    @Override
    public void draw(Canvas canvas) {
        content.setBounds(getBounds());
        if (clipPath == null || clipPath.isEmpty()) {
            content.draw(canvas);
        } else {
            // The content is drawn into an offscreen layer, so the CLEAR pass erases only the
            // content's pixels inside the path and not what was already on the canvas. The
            // xfermode is reset before the layer is composited back.
            int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
            content.draw(canvas);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(clipPath, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(layer);
        }
    }

    @Override
    public void setAlpha(int i) {
        content.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        content.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return content.getOpacity();
    }
}
