/*
 * Holds a WebSocket to the Streamline socket endpoint for one session and keeps it alive with
 * periodic pings. openSocket connects; once OkHttp reports the socket open, onOpen sends a session
 * message naming the session ID and starts the ping loop, which reposts itself on a Handler every
 * 30 seconds. stopPing cancels the loop and closes the socket with status 1000, and a failure
 * closes it the same way.
 */
package io.velbetia.gamechanger.videos2.streamline;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import io.velbetia.gamechanger.apis.GcApiUrls;
import io.velbetia.gamechanger.utils.OkHttpClientProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreamlineConcurrencyChecker extends WebSocketListener {
  private static final String TAG = "StreamlineConcurrencyCh";
  /**
   * 1000 is the WebSocket normal-closure code.
   */
  public static final int CLOSE_STATUS = 1000;

  private Context context;
  private WebSocket webSocket;
  private String sessionID;
  private Handler mHandler;
  private int mInterval = 30000; // ping interval in milliseconds

  public StreamlineConcurrencyChecker(Context context, String id) {
    this.context = context;
    this.sessionID = id;
    // The no-argument Handler binds to the calling thread's Looper, so the checker must be built
    // on a thread that has one; reposted pings run on that thread.
    this.mHandler = new Handler();
  }

  public void openSocket() {

    // With no session ID nothing is opened, webSocket stays null and no ping loop starts.
    if (sessionID != null) {
      Log.d(TAG, "startConcurrencyChecker: " + sessionID);
      String wssAddress = "wss://" + GcApiUrls.INSTANCE.getSTREAMLINE_SOCKET();
      Log.d(TAG, "openSocket: " + wssAddress);

      // The app's client (its placeholder-host setting), with a dispatcher of its own
      OkHttpClient client = OkHttpClientProvider.INSTANCE.getOkHttpClient().newBuilder().dispatcher(new okhttp3.Dispatcher()).build();
      Request request = new Request.Builder().url(wssAddress).build();
      this.webSocket = client.newWebSocket(request, this);
      // shutdown() stops the executor from taking new tasks while letting tasks already handed to
      // it finish.
      client.dispatcher().executorService().shutdown();
    }
  }

  public void startPing() {
    Log.d(TAG, "startPing: ");
    pingTask.run();
  }

  public void stopPing() {
    Log.d(TAG, "stopPing: ");
    mHandler.removeCallbacks(pingTask);
    if (webSocket != null) {
      webSocket.close(CLOSE_STATUS, null);
    }
  }

  /**
   * The next run is posted in finally, so the 30 s loop keeps going even if a send throws. It ends
   * when removeCallbacks in stopPing runs or the socket no longer accepts the ping.
   */
  Runnable pingTask = new Runnable() {
    @Override
    public void run() {
      boolean rejected = false;
      try {
        // Code you want to periodically execute
        JSONObject object = new JSONObject();
        try {
          object.put("action", "ping");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // send returns false once the socket is closing, closed or cancelled, or its outgoing
        // buffer would overflow; that false is what ends the loop.
        rejected = !webSocket.send(object.toString());

      } finally {
        if (!rejected) {
          mHandler.postDelayed(pingTask, mInterval);
        }
      }
    }
  };

  @Override
  public void onOpen(WebSocket webSocket, Response response) {
    JSONObject object = new JSONObject();
    try {
      object.put("action", "session");
      object.put("sessionID", sessionID);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.d(TAG, "onOpen: " + object);
    // The session message is queued before startPing, so it goes out ahead of the first ping.
    webSocket.send(object.toString());
    startPing();
  }

  @Override
  public void onMessage(WebSocket webSocket, String message) {
    Log.d(TAG, "onMessage: " + message);
  }

  @Override
  public void onMessage(WebSocket webSocket, ByteString bytes) {
    Log.d(TAG, "onMessage: " + bytes.hex());
  }

  @Override
  public void onClosing(WebSocket webSocket, int code, String reason) {
    Log.d(TAG, "onClosing: " + code + " / " + reason);
  }

  @Override
  public void onFailure(WebSocket webSocket, Throwable t, Response response) {
    Log.e(TAG, "onFailure: " + t.getMessage());
    webSocket.close(CLOSE_STATUS, null);
  }
}
