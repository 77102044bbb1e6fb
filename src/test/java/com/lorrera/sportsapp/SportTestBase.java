package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

/**
 * A logged-in student in front of the camera: starts an exercise screen as its caller does and plays
 * recordings (src/test/resources/frames) into the camera.
 */
public abstract class SportTestBase extends AppTestBase {

    @Before
    public void student() throws Exception {
        loginAs(80001);
        Phone.exercising();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The Intent the sport detail screen sends (typeFrom, time, videopath, ...). */
    protected static Intent sport(Class<? extends Activity> screen, int mode, int typeFrom, int time) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sportsMode", mode)
                .putExtra("typeFrom", typeFrom).putExtra("time", time).putExtra("videopath", "");
    }

    /** Starts the screen and waits for its intro: the camera is then bound and takes frames. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        if (screen == LandscapeSportsActivity.class) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        T activity = start(screen, intent);
        pass(2100);
        return activity;
    }

    protected static void play(String recording) throws Exception {
        play(recording, () -> { });
    }

    /** Plays the recording; watch runs after each frame and step of time. */
    protected static void play(String recording, Runnable watch) throws Exception {
        Frames.play(Paths.get("src/test/resources/frames", recording), () -> null, watch);
    }

    /** Clicks as a finger does: one click a frame. */
    protected static void click(android.view.View view) throws InterruptedException {
        view.performClick();
        pass(100);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog shown last, once it shows (waiting for the server as it goes). */
    protected static Dialog dialog() throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
