/*
 * Runs extract on a new thread for each start call. It opens the video with
 * MediaMetadataRetriever, reports the size once, then walks the frame count and encodes each
 * decoded frame to JPEG for the listener. Every listener callback runs on that worker thread, not
 * on the caller's. stop only sets a flag that the loop checks before each frame, so the frame in
 * progress still finishes.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;

/**
 * Decodes every frame of a video file on a worker thread and hands each to the listener as a JPEG.
 */
public class VideoFrameExtractor {

    private final String videoPath;
    private final VideoFrameListener listener;
    /**
     * Written by stop on the caller's thread and read by the worker loop; volatile so the loop
     * sees the change without locking.
     */
    private volatile boolean stopped;

    public VideoFrameExtractor(String videoPath, VideoFrameListener listener) {
        this.videoPath = videoPath;
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        new Thread(this::extract, "VideoFrameExtractor").start();
    }

    public void stop() {
        stopped = true;
    }

    private void extract() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            int count = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            // Duration metadata is in milliseconds and getFrameAtTime takes microseconds, hence
            // the factor of 1000. Missing metadata makes parseInt or parseLong throw, which lands
            // in the catch below.
            long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            listener.onVideoSize(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            // Frame times are spread evenly over the duration. With count 300 and duration
            // 10,000,000 µs, frame 150 is asked for at 150 * 10,000,000 / 300 = 5,000,000 µs;
            // multiplying before dividing keeps long arithmetic exact.
            for (int i = 0; i < count && !stopped; i++) {
                // Frame i is the one shown at its time in the video.
                Bitmap frame = retriever.getFrameAtTime(i * durationUs / count, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    // A frame that cannot be decoded is skipped, so the indices passed to onFrame
                    // can have gaps.
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                listener.onFrame(out.toByteArray(), frame.getWidth(), frame.getHeight(), i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Reached after a normal end, after stop and after a caught exception, so the listener
        // learns that extraction is over but not why.
        listener.onFinished();
    }
}
