/*
 * Stand-in for OpenCV's BaseLoaderCallback (the OpenCV Manager loader API, absent from the served
 * org.opencv:opencv 4.9.0): a callback bound to a context that the app overrides and calls itself.
 */
package org.opencv.android;

import android.content.Context;

public class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
    }
}
