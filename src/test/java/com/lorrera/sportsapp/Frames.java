package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraFeed;

import com.detection.BallDetector;
import com.google.mlkit.vision.face.internal.FaceFeed;
import com.google.mlkit.vision.pose.internal.PoseFeed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Plays a recording of what the camera sees into the camera, pose, face and ball detector stand-ins
 * (README: the start's "frames FILE"). The first line is the frame size "W H"; then one frame a line:
 * its time in ms, then the 33 pose landmarks as "x y" in frame pixels, or "face L T R B ROLL PITCH
 * MOUTH" (face box, head angles in degrees, 1 for an open mouth), or nothing when nobody is in view;
 * on the ball screens one group follows for each search of the ball detector, "ball x y w h ..." or
 * "ball -". The camera takes a frame every 33 ms from the first time to the last, each showing the
 * latest recorded frame, for the CameraX analyzers and the top screen's Camera2 preview (a
 * TextureView; landmarks are then scaled to its size); app time and real time pass alike, and each
 * frame is handled before the next one.
 */
final class Frames {

    static final int FRAME_MS = 33;

    private Frames() {
    }

    /** Plays the file to the top screen; after each step of time, follow runs (the start follows the screens). */
    static void play(Path file, Supplier<Activity> top, Runnable follow) throws Exception {
        List<String[]> frames = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                frames.add(line.split("\\s+"));
            }
        }
        CameraFeed.setFrameSize(Integer.parseInt(frames.get(0)[0]), Integer.parseInt(frames.get(0)[1]));
        long start = Long.parseLong(frames.get(1)[0]);
        long end = Long.parseLong(frames.get(frames.size() - 1)[0]);
        int next = 1;
        for (long t = start; ; t += FRAME_MS) {
            t = Math.min(t, end);
            while (next + 1 < frames.size() && Long.parseLong(frames.get(next + 1)[0]) <= t) {
                next++;
            }
            long used = take(frames.get(next), frames.get(0), preview(top.get()));
            follow.run();
            if (t == end) {
                return;
            }
            pass(Math.max(0, Math.min(FRAME_MS, end - t) - used), follow);
        }
    }

    /**
     * The camera takes one frame showing p; time passes until the app is done with it (at most 2 s;
     * at once when the app still holds an earlier frame, which the new one then waits behind).
     * Returns the ms that passed.
     */
    private static long take(String[] p, String[] size, TextureView preview) throws InterruptedException {
        PoseFeed.clear();
        FaceFeed.clear();
        int ball = 1;
        while (ball < p.length && !p[ball].equals("ball")) {
            ball++;
        }
        feedBall(p, ball);
        if (ball == 1) {
            PoseFeed.addEmpty();
            FaceFeed.addEmpty();
        } else if (p[1].equals("face")) {
            FaceFeed.add(new Rect(num(p, 2), num(p, 3), num(p, 4), num(p, 5)),
                    Float.parseFloat(p[6]), Float.parseFloat(p[7]), p[8].equals("1"));
        } else {
            float sx = preview != null ? preview.getWidth() / Float.parseFloat(size[0]) : 1;
            float sy = preview != null ? preview.getHeight() / Float.parseFloat(size[1]) : 1;
            float[][] points = new float[PoseFeed.LANDMARK_COUNT][];
            for (int i = 0; i < points.length; i++) {
                points[i] = new float[]{Float.parseFloat(p[1 + 2 * i]) * sx, Float.parseFloat(p[2 + 2 * i]) * sy};
            }
            PoseFeed.add(points);
        }
        int held = CameraFeed.openFrames();
        CameraFeed.deliver();
        if (preview != null) {
            preview.getSurfaceTextureListener().onSurfaceTextureUpdated(preview.getSurfaceTexture());
        }
        long ms = 0;
        do {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            ms++;
        } while (CameraFeed.openFrames() > held && ms < 2000);
        return ms;
    }

    /** One "ball" group a search from index ball on: "ball x y w h ..." or "ball -". */
    private static void feedBall(String[] p, int ball) {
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
    }

    /** The top screen's Camera2 preview; the first frame gives it its surface, as the camera opening does. */
    private static TextureView preview(Activity activity) {
        TextureView view = activity == null ? null : find(activity.getWindow().getDecorView(), TextureView.class);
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

    /** The first view of the type in v's tree, or null. */
    static <T extends View> T find(View v, Class<T> type) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }

    private static int num(String[] p, int i) {
        return Integer.parseInt(p[i]);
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
