package com.lorrera.sportsapp.network;

import com.android.volley.VolleyError;

public interface ResponseCallback {
    /**
     * Called with the originating RequestId, a VolleyError, and the result text.
     */
    void onResponse(RequestId id, VolleyError error, String result);
}
