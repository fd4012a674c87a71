package stubs.clubapi;

import static stubs.clubapi.ClubApiServer.array;
import static stubs.clubapi.ClubApiServer.error;
import static stubs.clubapi.ClubApiServer.obj;
import static stubs.clubapi.ClubApiServer.ok;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Stream;
import stubs.clubapi.ClubApiServer.Call;
import stubs.clubapi.ClubApiServer.Handler;
import stubs.clubapi.ClubApiServer.Reply;

/**
 * Stands in for the Fortress services on the club host: the ticketing service
 * (/ticketing/fortress/...: season passes, aggregated match tickets, tickets per product, wallet pass
 * links), its product list proxy (/ticketing/fortress/products) and the loyalty service
 * (/rewards/fortress/member-digital-barcode). Content: fortress-products.json (FortressProduct),
 * fortress-passes.json and fortress-tickets.json (customerNumber, productCode, ticketBarCodeText...),
 * loyalty-members.json (customerNumber, pointsBalance, digitalBarcode) and fortress-accounts.json (the
 * API accounts {user, password} whose Basic credentials the services accept; others get 401).
 */
final class FortressRoutes {

  private static final String TICKETING = "/ticketing/fortress/";
  private final Content c;

  private FortressRoutes(Content content) {
    c = content;
  }

  static void add(ClubApiServer s) {
    FortressRoutes r = new FortressRoutes(s.content);
    s.get(TICKETING + "products", call -> ok(obj("data", array(r.c.list("fortress-products")))));
    s.route("POST", ClubApiServer.CLUB_HOST, TICKETING + "season-passes", r.signed(r::seasonPasses));
    s.route("POST", ClubApiServer.CLUB_HOST, TICKETING + "aggregated-tickets", r.signed(r::aggregatedTickets));
    s.route("POST", ClubApiServer.CLUB_HOST, TICKETING + "tickets-per-product", r.signed(r::ticketsPerProduct));
    s.route("POST", ClubApiServer.CLUB_HOST, TICKETING + "pass-hash", r.signed(r::passHash));
    s.route("POST", ClubApiServer.CLUB_HOST, "/rewards/fortress/member-digital-barcode", r.signed(r::loyaltyMembers));
  }

  /** The handler, for requests with the Basic credentials of an API account and a JSON body. */
  private Handler signed(Handler handler) {
    return call -> {
      boolean known = c.list("fortress-accounts").stream().anyMatch(account -> ("Basic " + Base64.getEncoder().encodeToString(
          (Content.text(account, "user") + ":" + Content.text(account, "password")).getBytes(StandardCharsets.UTF_8)))
          .equals(call.authorization));
      if (!known) return error(401, "Unknown API account");
      if (!call.body.isJsonObject()) return error(400, "JSON body expected");
      return handler.handle(call);
    };
  }

  private static String field(Call call, String name) {
    return Content.text(call.body, name);
  }

  /** The documents of a collection that belong to the body's customer (ExternalRefNumber or MemberID). */
  private Stream<JsonObject> owned(String collection, Call call) {
    String customer = field(call, "ExternalRefNumber") != null ? field(call, "ExternalRefNumber") : field(call, "MemberID");
    return c.list(collection).stream().filter(d -> customer != null && customer.equals(Content.text(d, "customerNumber")));
  }

  private static JsonObject without(JsonObject doc, String... fields) {
    JsonObject copy = doc.deepCopy();
    for (String f : fields) copy.remove(f);
    return copy;
  }

  private Reply seasonPasses(Call call) {
    return ok(obj("passes", array(owned("fortress-passes", call).map(p -> without(p, "customerNumber")).toList())));
  }

  /** The customer's tickets counted per product. */
  private Reply aggregatedTickets(Call call) {
    Map<String, Integer> counts = new LinkedHashMap<>();
    owned("fortress-tickets", call).forEach(t -> counts.merge(Content.text(t, "productCode"), 1, Integer::sum));
    return ok(obj("aggregateTickets", array(counts.entrySet().stream()
        .map(e -> obj("productCode", e.getKey(), "numberOfTickets", e.getValue())).toList())));
  }

  private Reply ticketsPerProduct(Call call) {
    String product = field(call, "ProductCode");
    return ok(obj("tickets", array(owned("fortress-tickets", call).filter(t -> Objects.equals(product, Content.text(t, "productCode")))
        .map(t -> without(t, "customerNumber", "productCode")).toList())));
  }

  /** A wallet pass link for a barcode of one of the member's passes or tickets; 404 for any other. */
  private Reply passHash(Call call) {
    String barcode = field(call, "TicketBarCodeText");
    Function<String, Boolean> holds = collection -> owned(collection, call)
        .anyMatch(d -> barcode != null && barcode.equals(Content.text(d, "ticketBarCodeText")));
    if (!holds.apply("fortress-passes") && !holds.apply("fortress-tickets")) return error(404, "No such ticket for this member");
    return ok(obj("passUrl", "https://clubhost.example" + TICKETING + "wallet/" + sha256(field(call, "MemberID") + ":" + barcode)));
  }

  /** The loyalty accounts of the customer, for the operator that signs the request. */
  private Reply loyaltyMembers(Call call) {
    String operator = call.authorization == null ? null
        : new String(Base64.getDecoder().decode(call.authorization.substring("Basic ".length())), StandardCharsets.UTF_8).split(":")[0];
    if (!Objects.equals(operator, field(call, "Operator"))) return error(403, "Operator does not match the API account");
    List<JsonObject> members = owned("loyalty-members", call).map(m -> without(m, "customerNumber")).toList();
    return ok(obj("members", array(members)));
  }

  private static String sha256(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
