package com.obsarix.vtsindia.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obsarix.vtsindia.R;

import org.json.JSONObject;

/**
 * Sends the app's calls to the tracking server through one Volley queue.
 */
public class WebApis {
    // the address the app's calls name; R.string.server_url says where that server is reached
    private static final String SERVER = "http://203.0.113.10";
    private static RequestQueue requestQueue;

    public static String serverUrl(Context context, String url) {
        return url.replace(SERVER, context.getString(R.string.server_url));
    }

    public static synchronized void ApiCall(Context context, String url, JSONObject jsonRequest, String tag, int method,
                                            Response.Listener listener, Response.ErrorListener errorListener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        JsonObjectRequest request = new JsonObjectRequest(method, serverUrl(context, url), jsonRequest, listener, errorListener);
        request.setShouldCache(false);
        request.setTag(tag);
        requestQueue.add(request);
    }
}
