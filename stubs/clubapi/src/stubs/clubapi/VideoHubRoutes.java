package stubs.clubapi;

import static stubs.clubapi.ClubApiServer.array;
import static stubs.clubapi.ClubApiServer.error;
import static stubs.clubapi.ClubApiServer.obj;
import static stubs.clubapi.ClubApiServer.ok;

import java.util.Objects;

/**
 * Stands in for the club's own video content behind the video hub (clubhost.example/api/videos/...):
 * the video categories, the memberships with their locked-content texts, and the home feeds (hero and
 * widget rows) by feed id. Content: video-categories.json, video-memberships.json, video-feeds.json.
 */
final class VideoHubRoutes {

  private VideoHubRoutes() {
  }

  static void add(ClubApiServer s) {
    Content c = s.content;
    s.get("/api/videos/categories", call -> ok(obj("data", array(c.list("video-categories")))));
    s.get("/api/videos/memberships", call -> ok(obj("data", array(c.list("video-memberships")))));
    s.get("/api/videos/feeds/{feedID}", call -> c.list("video-feeds").stream()
        .filter(feed -> Objects.equals(call.param("feedID"), Content.text(feed, "feedID")))
        .findFirst()
        .map(feed -> ok(obj("data", obj("id", call.param("feedID"), "attributes", feed))))
        .orElse(error(404, "No feed " + call.param("feedID"))));
  }
}
