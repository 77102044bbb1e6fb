package com.lorrera.sportsapp.network;

import com.android.volley.u;

public interface ResponseCallback {
    /**
     * Called with the originating RequestId, an error of type u, and the result text.
     */
    void onResponse(RequestId id, u error, String result);
}
