package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dark veil laid over the camera preview while the person gets into position. The screens lighten
 * it when the countdown starts and hide it when the exercise begins.
 */
public class CameraBgView extends View {

    public CameraBgView(Context context) {
        this(context, null);
    }

    public CameraBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
    }
}
