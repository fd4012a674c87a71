/*
 * Holds the fixed parts of a request, set once in the constructor: method code, URL, success
 * listener and error listener. The retry policy and tag can be replaced later through setters that
 * return the request, so calls can chain.
 */
package io.velbetia.gamechanger.retrofit;

/**
 * Base of the app's Volley-shaped requests, which helpers.OkHttpAdapter runs on OkHttp.
 */
public abstract class Request<T> {

    /**
     * Only these two codes are declared; the constructor stores any int as given, with no check
     * against them.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    /**
     * Each request starts with DefaultRetryPolicy's defaults: 2500 ms, one retry, multiplier 1.
     */
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    /**
     * Stays null until setTag is called.
     */
    private Object tag;

    protected Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Response.Listener<T> getListener() {
        return listener;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Returns this as Request<?>, so a chain of setters loses the type T.
     */
    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
