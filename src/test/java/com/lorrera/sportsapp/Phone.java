package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewParent;

import androidx.camera.core.CameraFeed;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * What a phone does by itself and Robolectric does not: animation frames do not move the clock on while
 * exercising, and a shown activity's window is visible (its views see window visibility VISIBLE, so a
 * Chronometer ticks).
 */
final class Phone {

    private Phone() {
    }

    static void start() {
        CameraFeed.detachAll(); // a fresh process: nothing is bound to the camera
        ShadowChoreographer.setPaused(false);
    }

    /** Animation frames come as time passes (an exercise screen animates all the time); they do not move the clock on. */
    static void exercising() {
        ShadowChoreographer.setPaused(true);
    }

    /** While exercising, the window of a started activity shows: it is visible and its first frame is laid out. */
    static void show(Activity activity) {
        if (!ShadowChoreographer.isPaused()) {
            return; // elsewhere a visible window would draw every frame the clock passes
        }
        ViewParent root = activity.getWindow().getDecorView().getParent();
        if (root != null) {
            ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility",
                    ClassParameter.from(boolean.class, true));
        }
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }
}
