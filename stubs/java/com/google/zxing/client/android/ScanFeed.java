/*
 * Stand-in for what the phone's camera shows the QR scanner (no camera exists here): texts queued by a
 * test or the start, each the content of one QR code held before the camera. The scanner screen takes
 * the next one as if it had just decoded it.
 */
package com.google.zxing.client.android;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ScanFeed {

    private static final Queue<String> CODES = new ConcurrentLinkedQueue<>();

    private ScanFeed() {
    }

    /** Queues the text of one QR code. */
    public static void add(String text) {
        CODES.add(text);
    }

    /** Drops every queued code. */
    public static void clear() {
        CODES.clear();
    }

    /** Codes still queued. */
    public static int size() {
        return CODES.size();
    }

    /** Takes the next queued code; null while the camera sees none. */
    public static String next() {
        return CODES.poll();
    }
}
