package stubs.clubapi;

import static stubs.clubapi.ClubApiServer.array;
import static stubs.clubapi.ClubApiServer.error;
import static stubs.clubapi.ClubApiServer.none;
import static stubs.clubapi.ClubApiServer.obj;
import static stubs.clubapi.ClubApiServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import stubs.clubapi.ClubApiServer.Call;
import stubs.clubapi.ClubApiServer.Reply;

/**
 * Stands in for the club API (clubhost.example/api/...: config, sponsors, promos, news, teams, squads,
 * players, screens, users, fixtures, tables, YouTube, adverts) and the rewards page: every answer is
 * computed from the content's collections (news.json, fixtures.json...) per request.
 */
final class ClubRoutes {

  private static final List<String> POSITIONS = List.of("Goalkeeper", "Defender", "Midfielder", "Forward");
  private static final Comparator<JsonElement> BY_KICK_OFF = SearchQuery.sort("kickOffUTC:asc");

  private final Content c;

  private ClubRoutes(Content content) {
    c = content;
  }

  static void add(ClubApiServer s) {
    ClubRoutes r = new ClubRoutes(s.content);
    s.get("/api/v2/config", call -> ok(obj("data", obj("attributes", r.c.single("config")))));
    s.get("/api/sponsors", call -> ok(obj("body", array(r.c.list("sponsors")))));
    s.get("/api/promo-overlays", call -> ok(obj("body", array(r.c.list("promo-overlays")))));
    s.get("/api/news/categories", call -> ok(obj("body", array(r.c.list("news-categories")))));
    s.get("/api/news", r::newsList);
    s.get("/api/news/search", r::newsSearch);
    s.get("/api/news/by-slug", r::newsBySlug);
    s.get("/api/teams/filters", call -> ok(obj("data", array(r.c.list("teams")))));
    s.get("/api/teams/{teamID}/squad", r::squad);
    s.get("/api/players/single", r::player);
    s.get("/api/screens", r::screen);
    s.get("/api/users/{ssoID}/segment", r::userSegment);
    s.get("/api/youtube", call -> ok(obj("body", array(SearchQuery.page(
        r.c.list("youtube").stream().sorted(SearchQuery.sort("contentDetails.videoPublishedAt:desc")).toList(),
        call.intParam("pageNumber", 1), call.intParam("pageSize", 0))))));
    s.get("/api/adverts/{slotID}", r::advert);
    s.get("/api/ad-slots", r::advert);
    s.get("/api/fixtures", r::fixtures);
    s.get("/api/matches", call -> ok(obj("data", array(r.fixtureList(call).stream().map(f -> obj("attributes", f)).toList()))));
    s.get("/api/fixtures/single", call -> r.fixture(call.param("matchID")).map(f -> ok(obj("body", f))).orElse(none()));
    s.get("/api/fixtures/featured", r::featuredMatch);
    s.get("/api/fixtures/todays-games", r::todaysGames);
    s.get("/api/fixtures/commentary", r::commentary);
    s.get("/api/fixtures/previous", r::previousMeetings);
    s.get("/api/fixtures/results", r::results);
    s.get("/api/tables", r::table);
    s.get("/rewards/page", call -> ok(obj("data", array(List.of(obj("attributes", r.c.single("rewards-page")))))));
  }

  // News

  /** A news document as the news index sees it: postCategory holds the category's ID and name too. */
  private static JsonObject indexed(JsonObject news) {
    JsonObject doc = news.deepCopy();
    doc.add("postCategory", array(Stream.of("postCategory", "newsCategoryID", "newsCategory")
        .map(k -> Content.text(news, k)).filter(Objects::nonNull).distinct().map(ClubApiServer.GSON::toJsonTree).toList()));
    return doc;
  }

  /** A news document as lists give it: without its content blocks. */
  private static JsonObject listed(JsonObject news) {
    JsonObject doc = news.deepCopy();
    doc.remove("content");
    return doc;
  }

  private Reply newsList(Call call) {
    String featured = call.param("featured");
    String category = call.param("postCategory");
    List<JsonObject> news = c.list("news").stream()
        .filter(d -> featured == null || "1".equals(Content.text(d, "featured")) == Boolean.parseBoolean(featured))
        .filter(d -> category == null || Content.values(indexed(d), "postCategory").stream().anyMatch(v -> v.getAsString().equalsIgnoreCase(category)))
        .sorted(SearchQuery.sort("publishedDateTime:desc")).toList();
    return ok(obj("body", array(SearchQuery.page(news, call.intParam("pageNumber", 1), call.intParam("pageSize", 0)).stream().map(ClubRoutes::listed).toList())));
  }

  private Reply newsSearch(Call call) {
    String q = call.param("q");
    // Some callers encode the spaces of their filter themselves ("%20AND%20"): the index decodes those too.
    if (q != null && q.matches("(?s).*%[0-9A-Fa-f]{2}.*")) q = ClubApiServer.decode(q.replace("+", "%2B"));
    Predicate<JsonElement> filter = SearchQuery.parse(q);
    String sort = call.param("sort");
    List<JsonObject> hits = c.list("news").stream().filter(d -> filter.test(indexed(d)))
        .sorted(SearchQuery.sort(sort == null ? "publishedDateTime:desc" : sort)).toList();
    List<JsonObject> items = SearchQuery.page(hits, call.intParam("page", 1), call.intParam("pageSize", 10)).stream()
        .map(d -> obj("key", Content.text(d, "postID"), "attributes", listed(d))).toList();
    return ok(obj("data", array(items), "hits", obj("found", hits.size())));
  }

  private Reply newsBySlug(Call call) {
    String slug = trimSlashes(call.param("postSlug"));
    return ok(obj("body", array(c.list("news").stream()
        .filter(d -> slug.equals(trimSlashes(Content.text(d, "postSlug"))) || slug.equals(trimSlashes(Content.text(d, "legacyPostSlug"))))
        .toList())));
  }

  private static String trimSlashes(String path) {
    return path == null ? "" : path.replaceAll("^/+|/+$", "");
  }

  // Teams, players, pages, users, adverts

  private Stream<JsonObject> players(String teamID) {
    return c.list("players").stream().filter(p -> Content.values(p, "teamID").stream().anyMatch(v -> v.getAsString().equals(teamID)));
  }

  /** The squad of a team (JSON:API): every player in Players, by position when grouped, staff apart. */
  private Reply squad(Call call) {
    boolean grouped = Boolean.parseBoolean(call.param("grouped"));
    List<JsonObject> squad = players(call.param("teamID")).sorted(SearchQuery.sort("shirtNumber:asc")).toList();
    JsonObject groups = obj("Players", array(squad.stream().filter(p -> POSITIONS.contains(Content.text(p, "position"))).map(ClubRoutes::squadPlayer).toList()));
    for (String position : POSITIONS) {
      groups.add(position + "s", array(squad.stream().filter(p -> grouped && position.equals(Content.text(p, "position"))).map(ClubRoutes::squadPlayer).toList()));
    }
    groups.add("Staff", array(squad.stream().filter(p -> !POSITIONS.contains(Content.text(p, "position"))).map(ClubRoutes::squadPlayer).toList()));
    return ok(obj("data", obj("type", "squads", "id", call.param("teamID"), "attributes", groups)));
  }

  private static JsonObject squadPlayer(JsonObject player) {
    JsonObject attributes = player.deepCopy();
    String first = Content.text(player, "firstName");
    String surname = Content.text(player, "surname");
    attributes.addProperty("playerName", first == null ? surname : surname == null ? first : first + " " + surname);
    attributes.addProperty("playerKnownName", Content.text(player, "knownName"));
    return obj("id", Content.text(player, "playerID"), "type", "players", "attributes", attributes);
  }

  private Reply player(Call call) {
    String id = call.param("playerID");
    String team = call.param("teamID");
    return (team == null ? c.list("players").stream() : players(team)).filter(p -> Objects.equals(id, Content.text(p, "playerID")))
        .findFirst().map(p -> ok(p)).orElse(error(404, "No player " + id));
  }

  private Reply screen(Call call) {
    String path = trimSlashes(call.param("fullPath"));
    return c.list("screens").stream().filter(p -> path.equals(trimSlashes(Content.text(p, "fullPath")))).findFirst().map(page -> {
      JsonObject attributes = page.deepCopy();
      if (page.has("content")) {
        attributes.add("content", array(Content.values(page, "content").stream().sorted(SearchQuery.sort("order:asc")).toList()));
      }
      return ok(obj("data", array(List.of(obj("attributes", attributes)))));
    }).orElse(none());
  }

  private Reply userSegment(Call call) {
    String id = call.param("ssoID");
    return c.list("users").stream().filter(u -> Objects.equals(id, Content.text(u, "ssoID"))).findFirst()
        .map(u -> ok(obj("data", obj("type", "users", "id", id, "relationships", obj("segments", obj("data", array(
            Content.values(u, "segments").stream().map(s -> obj("type", "segments", "attributes", obj("name", s))).toList())))))))
        .orElse(error(404, "No user " + id));
  }

  /** The advert of an ad slot: the first of the slot's adverts running now. */
  private Reply advert(Call call) {
    String slot = call.param("slotID");
    Instant now = Instant.now();
    return c.list("adverts").stream().filter(a -> Objects.equals(slot, Content.text(a, "slotID")))
        .filter(a -> !after(Content.text(a, "startDateTime"), now) && !before(Content.text(a, "endDateTime"), now))
        .findFirst().map(a -> ok(obj("data", obj("type", "adverts", "id", slot, "attributes", obj("advert", a.get("advert"))))))
        .orElse(none());
  }

  // Fixtures and tables

  static Instant instant(String iso) {
    return iso == null ? null : LocalDateTime.parse(iso.length() > 19 ? iso.substring(0, 19) : iso).toInstant(ZoneOffset.UTC);
  }

  private static boolean after(String iso, Instant time) {
    return iso != null && instant(iso).isAfter(time);
  }

  private static boolean before(String iso, Instant time) {
    return iso != null && instant(iso).isBefore(time);
  }

  private static boolean plays(JsonObject fixture, String teamID) {
    return teamID == null || Content.values(fixture, "teamData.teamID").stream().anyMatch(v -> v.getAsString().equals(teamID));
  }

  private static boolean finished(JsonObject fixture) {
    return "FullTime".equals(Content.text(fixture, "period"));
  }

  private static boolean same(JsonObject fixture, String field, String value) {
    return value == null || value.equals(Content.text(fixture, field));
  }

  private static String day(JsonObject fixture) {
    String kickOff = Content.text(fixture, "kickOffUTC");
    return kickOff == null ? "" : kickOff.substring(0, 10);
  }

  private Optional<JsonObject> fixture(String matchID) {
    return c.list("fixtures").stream().filter(f -> matchID != null && matchID.equals(Content.text(f, "matchID"))).findFirst();
  }

  private Reply fixtures(Call call) {
    return ok(obj("body", array(SearchQuery.page(fixtureList(call), call.intParam("pageNumber", 1), call.intParam("pageSize", 0)))));
  }

  /** The matches of the call's team, season and competition (clientMatches=true: the club's own), by kick-off. */
  private List<JsonObject> fixtureList(Call call) {
    boolean clientOnly = Boolean.parseBoolean(call.param("clientMatches"));
    return c.list("fixtures").stream()
        .filter(f -> plays(f, call.param("teamID")) && same(f, "seasonID", call.param("seasonID")) && same(f, "competitionID", call.param("competitionID")))
        .filter(f -> !clientOnly || "1".equals(Content.text(f, "clientMatch")))
        .sorted(BY_KICK_OFF).toList();
  }

  /** The first team's match of the day, else its next match; none left: the season has ended. */
  private Reply featuredMatch(Call call) {
    String firstTeam = c.list("teams").stream().map(t -> Content.text(t, "id")).findFirst().orElse(null);
    String today = LocalDate.now(ZoneOffset.UTC).toString();
    Instant now = Instant.now();
    List<JsonObject> own = c.list("fixtures").stream().filter(f -> plays(f, firstTeam)).sorted(BY_KICK_OFF).toList();
    return own.stream().filter(f -> day(f).equals(today)).findFirst()
        .or(() -> own.stream().filter(f -> !finished(f) && after(Content.text(f, "kickOffUTC"), now)).findFirst())
        .map(f -> ok(obj("seasonEnded", false, "showSeasonSummary", false, "body", f)))
        .orElse(ok(obj("seasonEnded", true, "showSeasonSummary", true)));
  }

  /** Every match of the competition on the day of the given match. */
  private Reply todaysGames(Call call) {
    return ok(obj("body", array(fixture(call.param("matchID")).map(match -> {
      String competition = call.param("competitionID") != null ? call.param("competitionID") : Content.text(match, "competitionID");
      return c.list("fixtures").stream().filter(f -> day(f).equals(day(match)) && same(f, "competitionID", competition)).sorted(BY_KICK_OFF).toList();
    }).orElse(List.of()))));
  }

  /** The match's feed entries; CMS entries (with a displayType) only with includeCustom=true. */
  private Reply commentary(Call call) {
    boolean custom = Boolean.parseBoolean(call.param("includeCustom"));
    String matchID = call.param("matchID");
    return ok(obj("body", obj("commentary", array(c.list("commentary").stream()
        .filter(e -> Objects.equals(matchID, Content.text(e, "matchID")) && (custom || !e.has("displayType"))).toList()))));
  }

  private Reply previousMeetings(Call call) {
    String opponent = call.param("opponentTeamID");
    return ok(obj("body", array(c.list("fixtures").stream().filter(f -> finished(f) && opponent != null && plays(f, opponent))
        .sorted(BY_KICK_OFF.reversed()).toList())));
  }

  private Reply results(Call call) {
    List<JsonObject> results = c.list("fixtures").stream()
        .filter(f -> finished(f) && plays(f, call.param("teamID")) && same(f, "seasonID", call.param("seasonID")))
        .sorted(BY_KICK_OFF.reversed()).toList();
    return ok(obj("body", array(SearchQuery.page(results, 1, call.intParam("numberOfMatches", 0)))));
  }

  /** The table of the competition (when given) in which the team stands. */
  private Reply table(Call call) {
    String team = call.param("teamID");
    return c.list("tables").stream()
        .filter(t -> same(t, "competitionID", call.param("competitionID")))
        .filter(t -> team == null || Content.values(t, "leagueTable.teamStandings.teamID").stream().anyMatch(v -> v.getAsString().equals(team)))
        .findFirst().map(t -> ok(obj("body", t))).orElse(none());
  }
}
