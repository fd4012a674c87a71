package stubs.clubapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stands in for Streamline's concurrency socket (wss://clubhost.example/api/streamline/socket,
 * GcApiUrls.STREAMLINE_SOCKET), which the app's StreamlineConcurrencyChecker keeps open while a live
 * stream plays: it sends {"action":"session","sessionID":…} once open, then {"action":"ping"} every 30 s,
 * and closes with 1000 when playback stops. The app reads no answer (it only logs messages), so the
 * stand-in sends none: it keeps each socket's announced session, its pings and whether it is still open.
 * The com.sun HTTP server of {@link ClubApiServer} cannot upgrade a connection, so the club host answers
 * the upgrade request with a 307 to OkHttp's mockwebserver, which holds the sockets.
 */
public final class StreamlineSocket implements AutoCloseable {

  /** One socket: the session it announced (null until then), its pings, whether it is still open. */
  public static final class Session {
    public volatile String sessionID;
    public volatile int pings;
    public volatile boolean open = true;
  }

  private final MockWebServer server = new MockWebServer();
  final List<Session> sessions = new CopyOnWriteArrayList<>();

  StreamlineSocket() throws IOException {
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse.Builder().webSocketUpgrade(new Listener(sessions)).build();
      }
    });
    server.start(InetAddress.getByName("localhost"), 0);
  }

  /** The club host's answer to the upgrade request: go to the socket server. */
  void redirect(HttpExchange exchange) throws IOException {
    exchange.getResponseHeaders().set("Location", server.url("/api/streamline/socket").toString());
    exchange.sendResponseHeaders(307, -1);
    exchange.close();
  }

  @Override
  public void close() {
    server.close();
  }

  private static final class Listener extends WebSocketListener {
    private final List<Session> sessions;
    private final Session session = new Session();

    Listener(List<Session> sessions) {
      this.sessions = sessions;
    }

    @Override
    public void onOpen(WebSocket socket, Response response) {
      sessions.add(session);
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
      JsonObject message;
      try {
        message = JsonParser.parseString(text).getAsJsonObject();
      } catch (JsonParseException | IllegalStateException e) {
        return;
      }
      String action = Content.text(message, "action");
      if ("session".equals(action)) session.sessionID = Content.text(message, "sessionID");
      else if ("ping".equals(action)) session.pings++;
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
      session.open = false;
      socket.close(code, null);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
      session.open = false;
    }
  }
}
