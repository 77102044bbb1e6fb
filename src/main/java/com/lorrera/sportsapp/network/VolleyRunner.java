/*
 * Wraps one Volley request queue for JSON requests. postJsonRequest and getJsonRequest check their
 * arguments, log the URL and body, and build a JsonObjectRequest with custom headers. They hand it
 * to addJsonRequest, which tags it, sets the retry policy and enqueues it. Both request methods
 * return false without sending anything when the URL is empty, the body is null or either listener
 * is null. A tag passed at send time lets cancelRequest drop every pending request that carries
 * it.
 */
package com.lorrera.sportsapp.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyRunner {
    private String tag = "VolleyRunner";
    private RequestQueue requestQueue;

    public VolleyRunner(Context context) {
        if (context != null) {
            // Uses the application context so the queue does not hold on to the caller's context;
            // with a null context, requestQueue stays null.
            this.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        } else {
            new Exception("no Context for init VolleyRunner");
        }
    }

    /**
     * cancelAll removes every queued or in-flight request with this tag; an empty tag or a missing
     * queue makes the call do nothing.
     */
    public void cancelRequest(String str) {
        if (this.requestQueue != null && !TextUtils.isEmpty(str)) {
            this.requestQueue.cancelAll(str);
        }
    }

    public boolean postJsonRequest(String url, JSONObject jSONObject, final String tk, String tagStr, final String version, final String systemType, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        if (TextUtils.isEmpty(url)) {
            Log.e(this.tag, "requestByJson error:url is null");
            return false;
        } else if (jSONObject == null) {
            Log.e(this.tag, "requestByJson error:no parm");
            return false;
        } else if (listener == null || error == null) {
            String urls = this.tag;
            Log.e(urls, "requestByJson error:Listener none");
            return false;
        } else {
            Log.i(this.tag, "requestByJson url=" + url);
            Log.i(this.tag, "requestByJson params=" + jSONObject.toString());
            // Method code 1 is Volley's POST.
            addJsonRequest(new JsonObjectRequest(1, url, jSONObject, listener, error) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("Accept", "application/json");
                    hashMap.put("Content-Type", "application/json; charset=UTF-8");
                    if (!TextUtils.isEmpty(tk)) {
                        hashMap.put("Token", tk);
                    }

                    if (!TextUtils.isEmpty(version)) {
                        hashMap.put("version", version);
                    }

                    if (!TextUtils.isEmpty(systemType)) {
                        hashMap.put("systemType", systemType);
                    }
                    return hashMap;
                }
            }, tagStr);
            return true;
        }
    }

    public boolean getJsonRequest(String url, JSONObject jSONObject, final String tk, String tagStr, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        if (TextUtils.isEmpty(url)) {
            Log.e(this.tag, "requestByJson error:url is null");
            return false;
        } else if (jSONObject == null) {
            Log.e(this.tag, "requestByJson error:no parm");
            return false;
        } else if (listener == null || error == null) {
            String urls = this.tag;
            Log.e(urls, "requestByJson error:Listener none");
            return false;
        } else {
            Log.i(this.tag, "requestByJson url=" + url);
            Log.i(this.tag, "requestByJson params=" + jSONObject.toString());
            // Method code 0 is Volley's GET; unlike the POST variant, Token is the only optional
            // header.
            addJsonRequest(new JsonObjectRequest(0, url, jSONObject, listener, error) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("Accept", "application/json");
                    hashMap.put("Content-Type", "application/json; charset=UTF-8");
                    if (!TextUtils.isEmpty(tk)) {
                        hashMap.put("Token", tk);
                    }
                    return hashMap;
                }
            }, tagStr);
            return true;
        }
    }

    public void addJsonRequest(JsonRequest<JSONObject> volleyReq, String tag) {
        if (volleyReq == null) {
            Log.e(this.tag, "addVolleyJsonRequest error:volleyReq is null");
            return;
        }
        // An empty tag leaves the request untagged, and cancelRequest can then never reach it.
        if (!TextUtils.isEmpty(tag)) {
            volleyReq.setTag((Object) tag);
        }
        // Sets an 8000 ms timeout, 0 retries and a 1.0 backoff multiplier, so each request gets
        // exactly one attempt.
        volleyReq.setRetryPolicy(new DefaultRetryPolicy(8000, 0, 1.0f));
        // Works only when the constructor received a context; otherwise requestQueue is null here.
        this.requestQueue.add(volleyReq);
    }
}
