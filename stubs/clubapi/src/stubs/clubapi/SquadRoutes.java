package stubs.clubapi;

import static stubs.clubapi.ClubApiServer.array;
import static stubs.clubapi.ClubApiServer.obj;
import static stubs.clubapi.ClubApiServer.ok;

import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import stubs.clubapi.ClubApiServer.Call;
import stubs.clubapi.ClubApiServer.Reply;

/**
 * Stands in for the club API's squad list (clubhost.example/api/squad?teamID): the team's documents of the
 * players collection, goalkeepers, defenders, midfielders, forwards, then the others (staff), each by shirt number.
 */
final class SquadRoutes {

  private static final List<String> POSITIONS = List.of("Goalkeeper", "Defender", "Midfielder", "Forward");
  private static final Comparator<JsonObject> SQUAD_ORDER = Comparator
      .comparingInt((JsonObject p) -> rank(Content.text(p, "position")))
      .thenComparingInt(p -> shirtNumber(Content.text(p, "shirtNumber")));

  private SquadRoutes() {
  }

  static void add(ClubApiServer s) {
    s.get("/api/squad", call -> squad(s.content, call));
  }

  private static Reply squad(Content c, Call call) {
    String team = call.param("teamID");
    return ok(obj("body", array(c.list("players").stream()
        .filter(p -> team != null && Content.values(p, "teamID").stream().anyMatch(v -> v.getAsString().equals(team)))
        .sorted(SQUAD_ORDER).toList())));
  }

  private static int rank(String position) {
    int i = POSITIONS.indexOf(position);
    return i < 0 ? POSITIONS.size() : i;
  }

  private static int shirtNumber(String number) {
    try {
      return Integer.parseInt(number);
    } catch (NumberFormatException | NullPointerException e) {
      return Integer.MAX_VALUE;
    }
  }
}
