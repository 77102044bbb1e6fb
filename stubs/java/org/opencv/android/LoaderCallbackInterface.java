/*
 * Stand-in for OpenCV's LoaderCallbackInterface (the OpenCV Manager loader API, absent from the served
 * org.opencv:opencv 4.9.0): the status a loader callback receives.
 */
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
