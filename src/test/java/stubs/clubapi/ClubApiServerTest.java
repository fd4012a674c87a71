package stubs.clubapi;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The club API stand-in's answers, computed from content, over HTTP. */
public class ClubApiServerTest {

  private static final String NEWS = "["
      + "{\"postID\":\"a\",\"postTitle\":\"Cup final preview\",\"postCategory\":\"c1\",\"newsCategory\":\"Men\",\"featured\":1,\"featuredOrder\":2,\"publishedDateTime\":\"2025-01-03T10:00:00Z\"},"
      + "{\"postID\":\"b\",\"postTitle\":\"Final whistle\",\"postCategory\":\"c1\",\"newsCategory\":\"Men\",\"featured\":0,\"publishedDateTime\":\"2025-01-04T10:00:00Z\",\"tagsData\":{\"fixtureTags\":[{\"id\":\"m7\"}]}},"
      + "{\"postID\":\"c\",\"postTitle\":\"The cup run\",\"postCategory\":\"c2\",\"newsCategory\":\"Women\",\"featured\":1,\"featuredOrder\":1,\"publishedDateTime\":\"2025-01-01T10:00:00Z\"},"
      + "{\"postID\":\"d\",\"postTitle\":\"Cup final tickets\",\"postCategory\":\"c1\",\"newsCategory\":\"Men\",\"featured\":0,\"publishedDateTime\":\"2025-01-02T10:00:00Z\",\"tagsData\":{\"fixtureTags\":[{\"id\":\"m70\"}]}}]";

  private static JsonObject get(ClubApiServer server, String pathAndQuery) throws Exception {
    HttpResponse<String> reply = HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI.create(server.url() + pathAndQuery)).build(), HttpResponse.BodyHandlers.ofString());
    return JsonParser.parseString(reply.body()).getAsJsonObject();
  }

  private static List<String> newsSearch(ClubApiServer server, String q, String sort, int page, int pageSize) throws Exception {
    JsonObject reply = get(server, "/api/news/search?q=" + URLEncoder.encode(q, StandardCharsets.UTF_8)
        + (sort == null ? "" : "&sort=" + sort) + "&page=" + page + "&pageSize=" + pageSize);
    List<String> keys = new ArrayList<>();
    for (JsonElement item : reply.getAsJsonArray("data")) keys.add(item.getAsJsonObject().get("key").getAsString());
    return keys;
  }

  @Test
  public void newsSearchFiltersSortsAndPages() throws Exception {
    Path content = Files.createTempDirectory("clubapi");
    Files.writeString(content.resolve("news.json"), NEWS);
    try (ClubApiServer server = ClubApiServer.start(content)) {
      assertEquals(List.of("c", "a"), newsSearch(server, "(featured:1)", "featuredOrder:asc,publishedDateTime:desc", 1, 10));
      assertEquals(List.of("b", "d"), newsSearch(server, "(postCategory:\"c1\" AND NOT featured:1)", null, 1, 10));
      assertEquals(List.of("a", "c"), newsSearch(server, "(postCategory:Women OR postTitle:\"cup final preview\")", null, 1, 10));
      assertEquals(List.of("b"), newsSearch(server, "(tagsData.fixtureTags.id:m7)", null, 1, 10));
      assertEquals(List.of("d"), newsSearch(server, "(postTitle:\"cup final\"%20AND%20featured:0%20AND%20)", null, 1, 10));
      assertEquals(List.of("d", "c"), newsSearch(server, "", null, 2, 2));
    }
  }

  @Test
  public void sampleContentHasTodaysFeaturedMatchAndGroupedSquads() throws Exception {
    try (ClubApiServer server = ClubApiServer.start(Path.of("stubs/clubapi/content"))) {
      JsonObject featured = get(server, "/api/fixtures/featured");
      assertEquals(false, featured.get("seasonEnded").getAsBoolean());
      assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), featured.getAsJsonObject("body").get("kickOffUTC").getAsString().substring(0, 10));
      JsonObject squad = get(server, "/api/teams/t11/squad?grouped=true").getAsJsonObject("data").getAsJsonObject("attributes");
      assertEquals(4, squad.getAsJsonArray("Players").size());
      assertEquals("Hale", squad.getAsJsonArray("Goalkeepers").get(0).getAsJsonObject().getAsJsonObject("attributes").get("playerKnownName").getAsString());
      assertEquals(1, squad.getAsJsonArray("Staff").size());
      JsonObject videos = get(server, "/api/streamline/videos?searchString="
          + URLEncoder.encode("((title:highlights OR tagData.tags:highlights) AND (_exists_:publicationData.startAt))", StandardCharsets.UTF_8)
          + "&startPosition=1&numberOfResults=20");
      assertEquals("v1", videos.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
      assertEquals(1, videos.getAsJsonObject("meta").get("totalCount").getAsInt());
    }
  }
}
