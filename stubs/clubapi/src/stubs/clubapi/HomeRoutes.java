package stubs.clubapi;

import static stubs.clubapi.ClubApiServer.array;
import static stubs.clubapi.ClubApiServer.obj;
import static stubs.clubapi.ClubApiServer.ok;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Set;
import stubs.clubapi.ClubApiServer.Call;
import stubs.clubapi.ClubApiServer.Reply;

/**
 * Stands in for the club API's calls of the home page's match widgets (clubhost.example/api/fixtures/upcoming),
 * computed from fixtures.json.
 */
final class HomeRoutes {

  /** Periods of a match that is not being played (Fixture.isLive). */
  private static final Set<String> NOT_LIVE = Set.of("PreMatch", "FullTime", "Postponed", "Abandoned", "Cancelled");

  private final Content c;

  private HomeRoutes(Content content) {
    c = content;
  }

  static void add(ClubApiServer s) {
    HomeRoutes r = new HomeRoutes(s.content);
    s.get("/api/fixtures/upcoming", r::upcoming);
  }

  /** The team's matches of the season not yet finished (isLive=true: those being played), by kick-off. */
  private Reply upcoming(Call call) {
    String team = call.param("teamID");
    String season = call.param("seasonID");
    boolean live = Boolean.parseBoolean(call.param("isLive"));
    List<JsonObject> list = c.list("fixtures").stream()
        .filter(f -> team == null || Content.values(f, "teamData.teamID").stream().anyMatch(v -> v.getAsString().equals(team)))
        .filter(f -> season == null || season.equals(Content.text(f, "seasonID")))
        .filter(f -> !"FullTime".equals(Content.text(f, "period")) && (!live || !NOT_LIVE.contains(Content.text(f, "period"))))
        .sorted(SearchQuery.sort("kickOffUTC:asc")).toList();
    return ok(obj("body", array(SearchQuery.page(list, 1, call.intParam("pageSize", 0)))));
  }
}
