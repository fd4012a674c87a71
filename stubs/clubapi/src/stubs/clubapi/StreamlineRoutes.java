/*
 * Answers every route from the loaded content files and the current clock rather than from a live
 * service: schedule and calendar-events give the same list and read no query parameters, so any
 * filter a caller sends is ignored, and the session check's token is an unsecured JWT, with alg
 * none and an empty signature part.
 */
package stubs.clubapi;

import static stubs.clubapi.ClubApiServer.array;
import static stubs.clubapi.ClubApiServer.error;
import static stubs.clubapi.ClubApiServer.obj;
import static stubs.clubapi.ClubApiServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;
import stubs.clubapi.ClubApiServer.Call;
import stubs.clubapi.ClubApiServer.Reply;

/**
 * Stands in for the Streamline video service behind the club API (clubhost.example/api/streamline/...):
 * config, live events (schedule, calendar, streams), video search and lookup, playlists, advert slots,
 * user entitlements and the session check that hands out playback tokens. Content: streamline-config.json,
 * videos.json and live-events.json (StreamlineContent documents), playlists.json, streamline-adverts.json,
 * users.json.
 */
final class StreamlineRoutes {

  private final Content c;

  private StreamlineRoutes(Content content) {
    c = content;
  }

  static void add(ClubApiServer s) {
    StreamlineRoutes r = new StreamlineRoutes(s.content);
    s.get("/api/streamline/config", call -> ok(obj("data", obj("attributes", r.c.single("streamline-config")))));
    s.get("/api/streamline/schedule", call -> listed(r.events().filter(StreamlineRoutes::notEnded).toList()));
    s.get("/api/streamline/calendar-events", call -> listed(r.events().filter(StreamlineRoutes::notEnded).toList()));
    s.get("/api/streamline/streams/{assetID}", call -> listed(r.item(call.param("assetID")).stream().toList()));
    s.get("/api/streamline/videos", r::search);
    s.get("/api/streamline/videos/{videoId}", call -> r.item(call.param("videoId"))
        .map(v -> ok(obj("data", v))).orElse(error(404, "No video " + call.param("videoId"))));
    s.get("/api/streamline/advert-slots", call -> ok(obj("data", array(r.c.list("streamline-adverts")))));
    s.get("/api/streamline/playlists", call -> ok(obj("data", array(r.c.list("playlists").stream().map(p -> {
      JsonObject list = p.deepCopy();
      list.remove("relationships");
      return list;
    }).toList()))));
    s.get("/api/streamline/playlists/{playlistID}", r::playlist);
    s.get("/api/streamline/users/{userId}/entitlements", call -> ok(obj("data", obj("type", "user-entitlements",
        "attributes", obj("entitlements", array(r.entitlements(call.param("userId"))))))));
    s.route("POST", ClubApiServer.CLUB_HOST, "/api/streamline/session-check", r::sessionCheck);
  }

  private static Reply listed(List<JsonObject> items) {
    return ok(obj("data", array(items), "meta", obj("totalCount", items.size())));
  }

  private Stream<JsonObject> events() {
    return c.list("live-events").stream().sorted(SearchQuery.sort("attributes.startAt:asc"));
  }

  private static boolean notEnded(JsonObject event) {
    String end = Content.text(event, "attributes.finishAt");
    return end == null || ClubRoutes.instant(end).isAfter(Instant.now());
  }

  /** A video, event or an event's stream by id. */
  private Optional<JsonObject> item(String id) {
    List<JsonObject> all = new ArrayList<>(c.list("videos"));
    for (JsonObject event : c.list("live-events")) {
      all.add(event);
      Content.values(event, "relationships.content").forEach(stream -> all.add(stream.getAsJsonObject()));
    }
    return all.stream().filter(v -> Objects.equals(id, Content.text(v, "id"))).findFirst();
  }

  /** The videos matching searchString (tested on their attributes), newest first, page startPosition. */
  private Reply search(Call call) {
    Predicate<JsonElement> query = SearchQuery.parse(call.param("searchString"));
    List<JsonObject> hits = c.list("videos").stream().filter(v -> query.test(v.get("attributes")))
        .sorted(SearchQuery.sort("attributes.publicationData.publishedAt:desc")).toList();
    List<JsonObject> page = SearchQuery.page(hits, call.intParam("startPosition", 1), call.intParam("numberOfResults", 20));
    return ok(obj("data", array(page), "meta", obj("totalCount", hits.size())));
  }

  private Reply playlist(Call call) {
    String id = call.param("playlistID");
    return c.list("playlists").stream().filter(p -> Objects.equals(id, Content.text(p, "id"))).findFirst().map(p -> {
      JsonObject playlist = p.deepCopy();
      List<JsonObject> videos = Content.values(p, "relationships.videos.data.id").stream()
          .map(ref -> item(ref.getAsString())).flatMap(Optional::stream).toList();
      playlist.add("relationships", obj("videos", obj("data", array(videos))));
      return ok(obj("data", playlist));
    }).orElse(error(404, "No playlist " + id));
  }

  /** A user's entitlements; every signed-in user also holds "freemium". */
  private List<JsonElement> entitlements(String userId) {
    List<JsonElement> held = new ArrayList<>();
    if (userId == null) return held;
    c.list("users").stream().filter(u -> userId.equals(Content.text(u, "ssoID"))).findFirst()
        .ifPresent(u -> held.addAll(Content.values(u, "entitlements")));
    // Any non-null userId gets freemium, even one with no entry in users, so a video that needs
    // only freemium passes the session check for an unknown user.
    held.add(ClubApiServer.GSON.toJsonTree("freemium"));
    return held;
  }

  /**
   * Lets the user watch the video when it asks for no entitlement or the user holds one of those it asks
   * for: a new session id and a playback token (an unsigned JWT naming user, video and expiry).
   */
  private Reply sessionCheck(Call call) {
    JsonElement attributes = call.body.isJsonObject() ? call.body.getAsJsonObject().getAsJsonObject("data").get("attributes") : null;
    String userID = attributes == null ? null : Content.text(attributes, "userID");
    String videoID = attributes == null ? null : Content.text(attributes, "videoID");
    Optional<JsonObject> video = item(videoID);
    if (video.isEmpty()) return error(404, "No video " + videoID);
    List<JsonElement> needed = Content.values(video.get(), "attributes.accessData.entitlements");
    List<JsonElement> held = entitlements(userID);
    if (!needed.isEmpty() && needed.stream().noneMatch(held::contains)) {
      JsonObject problem = obj("status", "403", "code", userID == null ? "login_required" : "entitlement_required",
          "title", "Not entitled", "detail", "Video " + videoID + " needs one of " + needed);
      return new Reply(403, obj("errors", array(List.of(problem))));
    }
    JsonObject claims = obj("sub", Content.text(video.get(), "attributes.assetData.playbackIds.id"), "userID", userID,
        "videoID", videoID, "exp", Instant.now().plusSeconds(3600).getEpochSecond());
    String token = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".";
    return ok(obj("data", obj("type", "streamline-session-check", "attributes", obj("token", token, "session", UUID.randomUUID().toString()))));
  }

  private static String base64(String text) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
  }
}
