package io.velbetia.gamechanger.retrofit;

/**
 * Holds the listener types of the app's Volley-shaped requests.
 */
public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
