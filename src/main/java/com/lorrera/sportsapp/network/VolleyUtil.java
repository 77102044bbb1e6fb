/*
 * Sends JSON POST requests through one static Volley queue that init must create first. Both
 * senders return silently, without calling either listener, when NetworkStateManager reports no
 * connection or the body is null. The two senders differ only in the extra token header.
 */
package com.lorrera.sportsapp.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyUtil {
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        // Uses the context as given, and each later call replaces the queue, so requests already
        // added stay on the old queue.
        requestQueue = Volley.newRequestQueue(context);
    }

    public static void postJson(String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        if (!NetworkStateManager.getInstance().isConnected() || jsonObject == null) return;
        JsonObjectRequest request;
        request = new JsonObjectRequest(1, url, jsonObject, listener, error) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("accept", "*/*");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        // If init has not run, requestQueue is null and this call fails with a
        // NullPointerException.
        requestQueue.add(request);

    }

    public static void postJsonWithToken(String url, final String token, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        Log.d("VolleyUtil", "sendVolleyRequest" + NetworkStateManager.getInstance().isConnected());
        if (!NetworkStateManager.getInstance().isConnected() || jsonObject == null) return;
        JsonObjectRequest request;
        request = new JsonObjectRequest(1, url, jsonObject, listener, error) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("accept", "*/*");
                params.put("Content-Type", "application/json");
                // The token goes in as given under the lower-case name "token"; it is added even
                // when null or empty, unlike the checks in VolleyRunner.
                params.put("token", token);
                return params;
            }
        };
        requestQueue.add(request);

    }

}
