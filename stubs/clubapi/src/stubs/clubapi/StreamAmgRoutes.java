package stubs.clubapi;

import static stubs.clubapi.ClubApiServer.array;
import static stubs.clubapi.ClubApiServer.error;
import static stubs.clubapi.ClubApiServer.obj;
import static stubs.clubapi.ClubApiServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import stubs.clubapi.ClubApiServer.Call;
import stubs.clubapi.ClubApiServer.Reply;

/**
 * Stands in for the StreamAMG video feeds behind the club API (clubhost.example/streamamg/...): the video
 * sections, all videos, the video search and the live stream feed (streamplay). Content:
 * streamamg-sections.json ({id, name}), streamamg-videos.json (the feed's items with their sectionID),
 * streamamg-streams.json ({matchID, mediaData}) joined with fixtures.json.
 */
final class StreamAmgRoutes {

  private static final String NEWEST_FIRST = "publicationData.releaseFrom:desc";
  /** Periods of a match whose stream is not on (StreamFixture: being played or about to be). */
  private static final Set<String> OFF = Set.of("FullTime", "Postponed", "Abandoned", "Cancelled");

  private final Content c;

  private StreamAmgRoutes(Content content) {
    c = content;
  }

  static void add(ClubApiServer s) {
    StreamAmgRoutes r = new StreamAmgRoutes(s.content);
    s.get("/streamamg/sections", r::sections);
    s.get("/streamamg/videos", call -> r.items(call, v -> true));
    s.get("/streamamg/search", call -> r.items(call, SearchQuery.parse(call.param("query"))));
    s.get("/streamamg/streamplay", call -> ok(obj("streamFixtures", array(r.streamFixtures()))));
  }

  /** The videos the test lets through, newest first, page pageIndex (0-based) of pageSize (all without). */
  private Reply items(Call call, Predicate<JsonElement> test) {
    List<JsonObject> hits = c.list("streamamg-videos").stream().filter(test).sorted(SearchQuery.sort(NEWEST_FIRST)).toList();
    return ok(obj("itemData", array(SearchQuery.page(hits, call.intParam("pageIndex", 0) + 1, call.intParam("pageSize", 0)))));
  }

  /** With section: that section's videos as items; without: every section with its first page of videos. */
  private Reply sections(Call call) {
    String id = call.param("section");
    if (id != null) {
      if (c.list("streamamg-sections").stream().noneMatch(s -> id.equals(Content.text(s, "id")))) return error(404, "No section " + id);
      return items(call, v -> id.equals(Content.text(v, "sectionID")));
    }
    int size = call.intParam("pageSize", 10);
    List<JsonObject> sections = c.list("streamamg-sections").stream().map(s -> {
      JsonObject section = s.deepCopy();
      List<JsonObject> videos = c.list("streamamg-videos").stream()
          .filter(v -> Objects.equals(Content.text(s, "id"), Content.text(v, "sectionID")))
          .sorted(SearchQuery.sort(NEWEST_FIRST)).toList();
      section.add("itemData", array(SearchQuery.page(videos, 1, size)));
      return section;
    }).toList();
    return ok(obj("sections", array(sections)));
  }

  /** Today's matches (UTC) not over that have streams, by kick-off, with their teams and streams. */
  private List<JsonObject> streamFixtures() {
    String today = LocalDate.now(ZoneOffset.UTC).toString();
    return c.list("streamamg-streams").stream().flatMap(stream -> c.list("fixtures").stream()
        .filter(f -> Objects.equals(Content.text(stream, "matchID"), Content.text(f, "matchID")))
        .filter(f -> String.valueOf(Content.text(f, "kickOffUTC")).startsWith(today) && !OFF.contains(Content.text(f, "period")))
        .map(f -> {
          JsonObject home = team(f, Content.text(f, "homeTeamID"), true);
          JsonObject away = team(f, Content.text(f, "awayTeamID"), false);
          return obj("kickOffUTC", Content.text(f, "kickOffUTC"),
              "name", Content.text(home, "name") + " v " + Content.text(away, "name"),
              "homeTeam", home, "awayTeam", away, "mediaData", stream.get("mediaData"));
        }))
        .sorted(SearchQuery.sort("kickOffUTC:asc")).toList();
  }

  /** A team of the match: by id, else the first (home) or last (away) of teamData. */
  private static JsonObject team(JsonObject fixture, String teamID, boolean home) {
    List<JsonElement> teams = Content.values(fixture, "teamData");
    JsonElement t = teams.stream().filter(x -> Objects.equals(teamID, Content.text(x, "teamID"))).findFirst()
        .orElse(teams.get(home ? 0 : teams.size() - 1));
    String crest = Content.text(t, "teamCrest");
    return obj("name", Content.text(t, "teamName"), "logo", crest == null ? null : "https://" + ClubApiServer.CLUB_HOST + "/images/" + crest);
  }
}
