/*
 * Stand-in for the phone's camera as the QR scanner sees it (no camera exists here): pictures queued by a
 * test or the start, one per frame. add(text) holds a QR code with that text before the camera (the
 * picture is drawn with zxing's encoder); addImage holds any picture (a saved QR card, say). The scanner
 * screen decodes each frame as it would a camera frame.
 */
package com.google.zxing.client.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ScanFeed {

    /** One camera picture: ARGB pixels, row by row. */
    public static final class Frame {
        public final int width;
        public final int height;
        public final int[] pixels;

        public Frame(int width, int height, int[] pixels) {
            this.width = width;
            this.height = height;
            this.pixels = pixels;
        }
    }

    private static final int SIZE = 300;
    private static final Queue<Frame> FRAMES = new ConcurrentLinkedQueue<>();

    private ScanFeed() {
    }

    /** Queues the picture of a QR code that holds text. */
    public static void add(String text) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 4);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            FRAMES.add(new Frame(SIZE, SIZE, pixels));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Queues a picture (ARGB pixels, row by row). */
    public static void addImage(int width, int height, int[] pixels) {
        FRAMES.add(new Frame(width, height, pixels));
    }

    /** Drops every queued picture. */
    public static void clear() {
        FRAMES.clear();
    }

    /** Pictures still queued. */
    public static int size() {
        return FRAMES.size();
    }

    /** Takes the next picture; null while the camera sees none. */
    public static Frame next() {
        return FRAMES.poll();
    }
}
