package stubs.clubapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for Mux's HLS delivery (https://stream.mux.com/{playbackId}.m3u8?token=…), where the app's
 * players and the live audio bar play a Streamline video or live stream by its playback id. Answers from the
 * content's videos and live-event streams ({@code attributes.assetData.playbackIds}): a "signed" playback id
 * needs the token the session check hands out (naming that playback id, not expired), else 403. A video plays
 * as a finished playlist of its {@code assetData.duration}; a live stream, between its startAt and finishAt, as
 * a live window of the last {@link #LIVE_WINDOW} segments from its startAt (404 before), which ENDLIST closes once
 * it is past its finishAt. The segments are silent
 * MPEG audio (the stand-in has no real pictures or sound), 2.01 s each.
 *
 * <p>The app's media players do not use its OkHttp client, so nothing sends them here on their own: a test
 * hands a player the app's URL with stream.mux.com replaced by {@link ClubApiServer#muxUrl()}.
 */
final class MuxStreams {

  static final int LIVE_WINDOW = 5;
  /** MPEG-1 Layer III, 128 kb/s, 44.1 kHz, mono: 417 bytes and 1152 samples a frame; 77 frames a segment. */
  private static final int FRAME_BYTES = 417;
  private static final int FRAMES_PER_SEGMENT = 77;
  private static final double SEGMENT_SECONDS = FRAMES_PER_SEGMENT * 1152 / 44100.0;
  private static final Pattern PLAYLIST = Pattern.compile("/([^/]+)\\.m3u8");
  private static final Pattern SEGMENT = Pattern.compile("/([^/]+)/(\\d+)\\.mp3");

  private final Content c;
  private final HttpServer http;

  MuxStreams(Content content) throws IOException {
    c = content;
    http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    http.createContext("/", this::serve);
    http.start();
  }

  String url() {
    return "http://localhost:" + http.getAddress().getPort();
  }

  void close() {
    http.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Matcher playlist = PLAYLIST.matcher(path);
    Matcher segment = SEGMENT.matcher(path);
    if (playlist.matches()) {
      String id = playlist.group(1);
      Optional<JsonObject> stream = stream(id);
      if (stream.isEmpty()) {
        send(exchange, 404, "text/plain", "No playback id " + id);
      } else if (!allowed(stream.get(), id, query(exchange, "token"))) {
        send(exchange, 403, "text/plain", "Playback id " + id + " needs a valid token");
      } else {
        String m3u8 = playlist(stream.get(), id, exchange.getRequestURI().getRawQuery());
        send(exchange, m3u8 == null ? 404 : 200, "application/vnd.apple.mpegurl", m3u8 == null ? "Not live now" : m3u8);
      }
    } else if (segment.matches() && stream(segment.group(1)).filter(s -> allowed(s, segment.group(1), query(exchange, "token"))).isPresent()) {
      byte[] body = new byte[FRAME_BYTES * FRAMES_PER_SEGMENT];
      for (int f = 0; f < FRAMES_PER_SEGMENT; f++) {
        int at = f * FRAME_BYTES;
        body[at] = (byte) 0xFF;
        body[at + 1] = (byte) 0xFB;
        body[at + 2] = (byte) 0x90;
        body[at + 3] = (byte) 0xC4;
      }
      exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    } else {
      send(exchange, 404, "text/plain", "Not found");
    }
  }

  /** The video or live-event stream with that playback id. */
  private Optional<JsonObject> stream(String playbackId) {
    List<JsonObject> all = new ArrayList<>(c.list("videos"));
    for (JsonObject event : c.list("live-events")) {
      Content.values(event, "relationships.content").forEach(s -> all.add(s.getAsJsonObject()));
    }
    return all.stream().filter(v -> Content.values(v, "attributes.assetData.playbackIds.id").stream()
        .anyMatch(p -> playbackId.equals(p.getAsString()))).findFirst();
  }

  /** A public playback id plays for anyone; a signed one with a token naming it that has not expired. */
  private static boolean allowed(JsonObject stream, String playbackId, String token) {
    boolean signed = false;
    for (JsonElement p : Content.values(stream, "attributes.assetData.playbackIds")) {
      if (playbackId.equals(Content.text(p, "id"))) signed = "signed".equals(Content.text(p, "policy"));
    }
    if (!signed) return true;
    String[] parts = token == null ? new String[0] : token.split("\\.");
    if (parts.length < 2) return false;
    try {
      JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
      return playbackId.equals(Content.text(claims, "sub")) && claims.get("exp").getAsLong() > Instant.now().getEpochSecond();
    } catch (RuntimeException e) {
      return false;
    }
  }

  /** The media playlist, or null for a live stream that is not on now. */
  private static String playlist(JsonObject stream, String id, String query) {
    String suffix = query == null ? "" : "?" + query;
    StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n");
    String start = Content.text(stream, "attributes.startAt");
    String finish = Content.text(stream, "attributes.finishAt");
    long first;
    long count;
    boolean live = "live-stream".equals(Content.text(stream, "attributes.mediaType"));
    boolean ended = false;
    if (live) {
      Instant now = Instant.now();
      if (start == null || ClubRoutes.instant(start).isAfter(now)) return null;
      // once the stream has finished, its last window stays, closed by ENDLIST (as Mux does when a live stream goes idle)
      ended = finish != null && ClubRoutes.instant(finish).isBefore(now);
      long sinceStart = Duration.between(ClubRoutes.instant(start), ended ? ClubRoutes.instant(finish) : now).toMillis();
      long current = (long) (sinceStart / (SEGMENT_SECONDS * 1000));
      first = Math.max(0, current - LIVE_WINDOW + 1);
      count = current - first + 1;
    } else {
      String duration = Content.text(stream, "attributes.assetData.duration");
      first = 0;
      count = Math.max(1, (long) Math.ceil((duration == null ? SEGMENT_SECONDS : Double.parseDouble(duration)) / SEGMENT_SECONDS));
    }
    m3u8.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
    for (long n = first; n < first + count; n++) {
      m3u8.append(String.format(java.util.Locale.ROOT, "#EXTINF:%.3f,\n", SEGMENT_SECONDS)).append(id).append('/').append(n).append(".mp3").append(suffix).append('\n');
    }
    if (!live || ended) m3u8.append("#EXT-X-ENDLIST\n");
    return m3u8.toString();
  }

  private static String query(HttpExchange exchange, String name) {
    String raw = exchange.getRequestURI().getRawQuery();
    if (raw == null) return null;
    for (String pair : raw.split("&")) {
      if (pair.startsWith(name + "=")) return ClubApiServer.decode(pair.substring(name.length() + 1));
    }
    return null;
  }

  private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
