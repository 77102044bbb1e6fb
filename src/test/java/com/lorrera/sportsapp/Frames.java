package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraFeed;

import com.detection.BallDetector;
import com.google.mlkit.vision.pose.internal.PoseFeed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Plays a recording of what the camera sees (README: the start's "frames FILE") into the pose and ball
 * detector stand-ins, and hands each frame to the CameraX analyzers and to the top screen's Camera2 preview
 * (a TextureView; landmarks are scaled to its size), at its time, app time and real time passing alike.
 */
final class Frames {

    private Frames() {
    }

    static void play(Path file, Supplier<Activity> top, Runnable follow) throws Exception {
        float[] size = null;
        long last = -1;
        for (String line : Files.readAllLines(file)) {
            String[] p = line.trim().split("\\s+");
            if (size == null) {
                size = new float[]{Float.parseFloat(p[0]), Float.parseFloat(p[1])};
                CameraFeed.setFrameSize((int) size[0], (int) size[1]);
                continue;
            }
            long t = Long.parseLong(p[0]);
            pass(last < 0 ? 0 : t - last, follow);
            last = t;
            TextureView preview = preview(top.get());
            int ball = 1;
            while (ball < p.length && !p[ball].equals("ball")) {
                ball++;
            }
            PoseFeed.clear();
            if (ball == 1) {
                PoseFeed.addEmpty();
            } else {
                float sx = preview != null ? preview.getWidth() / size[0] : 1;
                float sy = preview != null ? preview.getHeight() / size[1] : 1;
                float[][] points = new float[PoseFeed.LANDMARK_COUNT][];
                for (int i = 0; i < points.length; i++) {
                    points[i] = new float[]{Float.parseFloat(p[1 + 2 * i]) * sx, Float.parseFloat(p[2 + 2 * i]) * sy};
                }
                PoseFeed.add(points);
            }
            // one "ball" group a search: "ball x y w h ..." or "ball -"
            BallDetector.clearFeed();
            List<float[]> boxes = new ArrayList<>();
            for (int i = ball + 1; i <= p.length; i++) {
                if (i == p.length || p[i].equals("ball")) {
                    BallDetector.feed(boxes.toArray(new float[0][]));
                    boxes.clear();
                } else if (!p[i].equals("-")) {
                    boxes.add(new float[]{Float.parseFloat(p[i]), Float.parseFloat(p[++i]),
                            Float.parseFloat(p[++i]), Float.parseFloat(p[++i])});
                }
            }
            CameraFeed.deliver();
            if (preview != null) {
                preview.getSurfaceTextureListener().onSurfaceTextureUpdated(preview.getSurfaceTexture());
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow.run();
        }
    }

    /** The top screen's Camera2 preview; the first frame gives it its surface, as the camera opening does. */
    private static TextureView preview(Activity activity) {
        TextureView view = activity == null ? null : find(activity.getWindow().getDecorView());
        if (view == null || view.getSurfaceTextureListener() == null) {
            return null;
        }
        if (!view.isAvailable()) {
            SurfaceTexture texture = new SurfaceTexture(false);
            view.setSurfaceTexture(texture);
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        }
        return view;
    }

    private static TextureView find(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextureView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof TextureView ? (TextureView) v : null;
    }

    /** Lets ms pass, in app time and in real time (the app's own threads sleep in real time). */
    static void pass(long ms, Runnable follow) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            long step = Math.min(50, ms - t);
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            follow.run();
        }
    }
}
