/*
 * Keeps a single Volley queue for the process, created lazily by getInstance. Its HurlStack opens
 * each connection either to the request's own URL or to the URL OkHttpClientProvider.stubUrlFor
 * returns.
 */
package io.velbetia.gamechanger.helpers;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import io.velbetia.gamechanger.utils.OkHttpClientProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.HttpUrl;

/**
 * The app's one Volley request queue, used by the older screens that still run on Volley. Like the
 * OkHttp client, it sends placeholder-host requests to the stand-in server when one is set.
 */
public class VolleyRequest {

    private static VolleyRequest instance;
    private final RequestQueue requestQueue;

    private VolleyRequest(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                // HttpUrl.get gives null for a URL it cannot parse as http or https, and such a
                // URL is opened unchanged.
                HttpUrl original = HttpUrl.get(url);
                HttpUrl stubUrl = original == null ? null : OkHttpClientProvider.stubUrlFor(original);
                if (stubUrl == null) {
                    return super.createConnection(url);
                }
                HttpURLConnection connection = super.createConnection(stubUrl.url());
                // The connection goes to the rewritten URL, and the header keeps the host the
                // request was addressed to.
                connection.setRequestProperty(OkHttpClientProvider.ORIGINAL_HOST_HEADER, original.host());
                return connection;
            }
        });
    }

    /**
     * Being synchronized stops two first callers from building two queues.
     */
    public static synchronized VolleyRequest getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyRequest(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
