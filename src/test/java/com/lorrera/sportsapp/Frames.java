package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import androidx.camera.core.CameraFeed;

import com.google.mlkit.vision.face.internal.FaceFeed;
import com.google.mlkit.vision.pose.internal.PoseFeed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a recording of what the camera sees into the camera, pose and face stand-ins (README: the
 * start's "frames FILE"). The first line is the frame size "W H"; then one frame a line: its time in
 * ms, then the 33 pose landmarks as "x y" in frame pixels, or "face L T R B ROLL PITCH MOUTH" (face
 * box, head angles in degrees, 1 for an open mouth), or nothing when nobody is in view. The camera
 * takes a frame every 33 ms from the first time to the last, each showing the latest recorded
 * frame; app time and real time pass alike, and each frame is handled before the next one.
 */
final class Frames {

    static final int FRAME_MS = 33;

    private Frames() {
    }

    /** Plays the file; after each step of time, follow runs (the start follows the screens). */
    static void play(Path file, Runnable follow) throws Exception {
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
            long used = take(frames.get(next));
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
    private static long take(String[] p) throws InterruptedException {
        PoseFeed.clear();
        FaceFeed.clear();
        if (p.length == 1) {
            PoseFeed.addEmpty();
            FaceFeed.addEmpty();
        } else if (p[1].equals("face")) {
            FaceFeed.add(new Rect(num(p, 2), num(p, 3), num(p, 4), num(p, 5)),
                    Float.parseFloat(p[6]), Float.parseFloat(p[7]), p[8].equals("1"));
        } else {
            float[][] points = new float[PoseFeed.LANDMARK_COUNT][];
            for (int i = 0; i < points.length; i++) {
                points[i] = new float[]{Float.parseFloat(p[1 + 2 * i]), Float.parseFloat(p[2 + 2 * i])};
            }
            PoseFeed.add(points);
        }
        int held = CameraFeed.openFrames();
        CameraFeed.deliver();
        long ms = 0;
        do {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            ms++;
        } while (CameraFeed.openFrames() > held && ms < 2000);
        return ms;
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
