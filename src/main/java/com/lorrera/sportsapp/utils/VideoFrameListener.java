package com.lorrera.sportsapp.utils;

/**
 * Receives the frames of a video that VideoFrameExtractor decodes.
 */
public interface VideoFrameListener {

    /**
     * One frame, JPEG-encoded.
     */
    void onFrame(byte[] encodedImage, int width, int height, int frameIndex);

    void onVideoSize(int width, int height);

    void onFinished();
}
