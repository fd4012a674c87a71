/*
 * Stand-in for the club's Pulse SSO server (the OpenID Connect provider behind auth.pulse.PulseAuth),
 * for tests and the start command. It holds the users of stubs/pulse-sso/users.json and serves, under
 * any path prefix (the app's is /pulse): discovery, authorization (code flow with PKCE; the browser step
 * takes the user's email and password as parameters), token (authorization_code and refresh_token
 * grants) and end-session. Tokens are HS256 JWTs signed with a key generated at start, with claims
 * computed from the held user (custom_attributes: customer number, membership, stream entitlements).
 * Behind the app's stub setting the issuer is https://<X-Original-Host>.
 */
package stubs.pulsesso;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PulseSsoStub implements HttpHandler {
  public static final Path USERS = Paths.get("stubs", "pulse-sso", "users.json");
  private static final long TOKEN_SECONDS = 3600, CODE_SECONDS = 120;

  private record Code(JsonObject user, String clientId, String redirectUri, String challenge, String method,
                      String nonce, long expires) {}
  private record Session(String sid, JsonObject user, String clientId) {}

  private final SecureRandom random = new SecureRandom();
  /**
   * The HS256 key is drawn fresh for each instance and never published, so a token signed before a
   * restart, or by another instance, fails verify here.
   */
  private final byte[] key = new byte[32];
  private final Map<String, JsonObject> users = new HashMap<>();
  private final Map<String, Code> codes = new ConcurrentHashMap<>();
  private final Map<String, Session> refreshTokens = new ConcurrentHashMap<>();

  public PulseSsoStub(Path usersFile) throws IOException {
    random.nextBytes(key);
    for (JsonElement e : JsonParser.parseString(Files.readString(usersFile)).getAsJsonArray()) {
      users.put(e.getAsJsonObject().get("email").getAsString().toLowerCase(Locale.ROOT), e.getAsJsonObject());
    }
  }

  /** Serves the users of users.json on the loopback address at the port (0: any free one). */
  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", new PulseSsoStub(USERS));
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("pulse-sso stand-in on http://localhost:" + server.getAddress().getPort());
  }

  @Override
  public void handle(HttpExchange ex) throws IOException {
    try (ex) {
      String path = ex.getRequestURI().getPath();
      Map<String, String> p = params(ex);
      if (path.endsWith("/.well-known/openid-configuration")) {
        discovery(ex, issuer(ex, "/.well-known/openid-configuration"));
      } else if (path.endsWith("/authorize")) {
        authorize(ex, p);
      } else if (path.endsWith("/token")) {
        token(ex, p, issuer(ex, "/token"));
      } else if (path.endsWith("/logout")) {
        endSession(ex, p);
      } else {
        send(ex, 404, "text/plain", "not found");
      }
    }
  }

  private void discovery(HttpExchange ex, String issuer) throws IOException {
    JsonObject d = new JsonObject();
    d.addProperty("issuer", issuer);
    d.addProperty("authorization_endpoint", issuer + "/authorize");
    d.addProperty("token_endpoint", issuer + "/token");
    d.addProperty("end_session_endpoint", issuer + "/logout");
    d.add("response_types_supported", array("code"));
    d.add("subject_types_supported", array("public"));
    // Discovery lists no jwks_uri, which OpenID Connect Discovery requires of a provider; with
    // HS256 the only key is this stub's own secret, so a client cannot verify these ID tokens from
    // discovery alone.
    d.add("id_token_signing_alg_values_supported", array("HS256"));
    d.add("grant_types_supported", array("authorization_code", "refresh_token"));
    d.add("code_challenge_methods_supported", array("S256", "plain"));
    send(ex, 200, "application/json", d.toString());
  }

  /** The browser step: without credentials a sign-in form, with them a redirect carrying the code. */
  private void authorize(HttpExchange ex, Map<String, String> p) throws IOException {
    String redirectUri = p.get("redirect_uri"), clientId = p.get("client_id"), state = p.get("state");
    if (redirectUri == null || clientId == null) {
      send(ex, 400, "text/plain", "redirect_uri and client_id are required");
    } else if (!"code".equals(p.get("response_type"))) {
      redirect(ex, redirectUri, "error", "unsupported_response_type", state);
    } else if (p.get("username") == null) {
      form(ex, 200, p, "");
    } else {
      JsonObject user = users.get(p.get("username").toLowerCase(Locale.ROOT));
      if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
        form(ex, 401, p, "Wrong email or password.");
        return;
      }
      String code = randomToken();
      codes.put(code, new Code(user, clientId, redirectUri, p.get("code_challenge"), p.get("code_challenge_method"),
          p.get("nonce"), now() + CODE_SECONDS));
      redirect(ex, redirectUri, "code", code, state);
    }
  }

  private void token(HttpExchange ex, Map<String, String> p, String issuer) throws IOException {
    String grant = p.get("grant_type");
    if (!"POST".equals(ex.getRequestMethod())) {
      send(ex, 405, "text/plain", "POST only");
    } else if ("authorization_code".equals(grant)) {
      Code c = p.get("code") == null ? null : codes.remove(p.get("code"));
      // Only client_id is matched; no client secret or other client authentication is checked, and
      // since the code was removed just above, any failed attempt spends it.
      if (c == null || c.expires() < now() || !c.clientId().equals(p.get("client_id"))
          || !c.redirectUri().equals(p.get("redirect_uri")) || !pkceHolds(c, p.get("code_verifier"))) {
        error(ex, "invalid_grant");
        return;
      }
      Session s = new Session(randomToken(), c.user(), c.clientId());
      String refreshToken = randomToken();
      refreshTokens.put(refreshToken, s);
      tokens(ex, issuer, s, c.nonce(), refreshToken);
    } else if ("refresh_token".equals(grant)) {
      Session s = p.get("refresh_token") == null ? null : refreshTokens.get(p.get("refresh_token"));
      if (s == null || !s.clientId().equals(p.get("client_id"))) {
        error(ex, "invalid_grant");
        return;
      }
      // A refresh answers with new access and ID tokens but no new refresh token; the one sent
      // stays valid until end-session removes its sid, and the new ID token carries no nonce.
      tokens(ex, issuer, s, null, null);
    } else {
      error(ex, "unsupported_grant_type");
    }
  }

  private void tokens(HttpExchange ex, String issuer, Session s, String nonce, String refreshToken) throws IOException {
    long now = now();
    JsonObject user = s.user();
    JsonObject custom = new JsonObject();
    custom.addProperty("customerNumber", user.get("customerNumber").getAsString());
    custom.add("membershipLevel", user.get("membershipLevel"));
    custom.addProperty("paidMember", user.get("paidMember").getAsBoolean());
    custom.add("entitlements", user.get("entitlements"));

    JsonObject access = new JsonObject();
    access.addProperty("iss", issuer);
    access.addProperty("sub", user.get("id").getAsString());
    access.addProperty("aud", s.clientId());
    access.addProperty("iat", now);
    access.addProperty("exp", now + TOKEN_SECONDS);
    access.addProperty("sid", s.sid());
    access.addProperty("jti", randomToken());
    access.addProperty("scope", "openid profile email offline_access");
    access.add("custom_attributes", custom);

    JsonObject id = access.deepCopy();
    id.remove("scope");
    id.addProperty("jti", randomToken());
    id.addProperty("auth_time", now);
    if (nonce != null) id.addProperty("nonce", nonce);
    String given = user.get("givenName").getAsString(), family = user.get("familyName").getAsString();
    id.addProperty("name", given + " " + family);
    id.addProperty("given_name", given);
    id.addProperty("family_name", family);
    id.addProperty("email", user.get("email").getAsString());

    JsonObject body = new JsonObject();
    body.addProperty("access_token", sign(access));
    body.addProperty("token_type", "Bearer");
    body.addProperty("expires_in", TOKEN_SECONDS);
    body.addProperty("id_token", sign(id));
    if (refreshToken != null) body.addProperty("refresh_token", refreshToken);
    send(ex, 200, "application/json", body.toString());
  }

  /** Ends the session named by the ID token hint: its refresh tokens stop working. */
  private void endSession(HttpExchange ex, Map<String, String> p) throws IOException {
    JsonObject claims = p.get("id_token_hint") == null ? null : verify(p.get("id_token_hint"));
    // Unlike OpenID Connect logout, where id_token_hint is only recommended, this stub refuses to
    // end a session without one; verify checks only the signature, so an expired ID token from
    // this run still ends its session.
    if (claims == null || !claims.has("sid")) {
      send(ex, 400, "text/plain", "a valid id_token_hint is required");
      return;
    }
    String sid = claims.get("sid").getAsString();
    refreshTokens.values().removeIf(s -> s.sid().equals(sid));
    if (p.get("post_logout_redirect_uri") != null) {
      redirect(ex, p.get("post_logout_redirect_uri"), null, null, p.get("state"));
    } else {
      send(ex, 200, "text/plain", "signed out");
    }
  }

  private static boolean pkceHolds(Code c, String verifier) throws IOException {
    if (c.challenge() == null) return true;
    if (verifier == null) return false;
    if (!"S256".equals(c.method())) return c.challenge().equals(verifier);
    try {
      byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
      return c.challenge().equals(b64(hash));
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  private String sign(JsonObject claims) throws IOException {
    String input = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
        + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
    return input + "." + b64(hmac(input));
  }

  /** The claims of a token this stub signed, or null. */
  private JsonObject verify(String jwt) throws IOException {
    String[] parts = jwt.split("\\.");
    if (parts.length != 3 || !MessageDigest.isEqual(b64(hmac(parts[0] + "." + parts[1])).getBytes(StandardCharsets.US_ASCII),
        parts[2].getBytes(StandardCharsets.US_ASCII))) {
      return null;
    }
    return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
  }

  private byte[] hmac(String input) throws IOException {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key, "HmacSHA256"));
      return mac.doFinal(input.getBytes(StandardCharsets.US_ASCII));
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  private static String issuer(HttpExchange ex, String endpoint) {
    String path = ex.getRequestURI().getPath();
    String prefix = path.substring(0, path.length() - endpoint.length());
    String original = ex.getRequestHeaders().getFirst("X-Original-Host");
    return original != null ? "https://" + original + prefix : "http://" + ex.getRequestHeaders().getFirst("Host") + prefix;
  }

  private static void form(HttpExchange ex, int status, Map<String, String> p, String message) throws IOException {
    StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>Sign in</h1><p>").append(escape(message))
        .append("</p><form method=\"post\">");
    for (Map.Entry<String, String> e : p.entrySet()) {
      if (!e.getKey().equals("username") && !e.getKey().equals("password")) {
        html.append("<input type=\"hidden\" name=\"").append(escape(e.getKey())).append("\" value=\"")
            .append(escape(e.getValue())).append("\">");
      }
    }
    html.append("<input name=\"username\" type=\"email\" placeholder=\"Email\">")
        .append("<input name=\"password\" type=\"password\" placeholder=\"Password\">")
        .append("<button type=\"submit\">Sign in</button></form></body></html>");
    send(ex, status, "text/html; charset=utf-8", html.toString());
  }

  private static void redirect(HttpExchange ex, String uri, String name, String value, String state) throws IOException {
    StringBuilder location = new StringBuilder(uri);
    char sep = uri.contains("?") ? '&' : '?';
    if (name != null) {
      location.append(sep).append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
      sep = '&';
    }
    if (state != null) location.append(sep).append("state=").append(URLEncoder.encode(state, StandardCharsets.UTF_8));
    ex.getResponseHeaders().set("Location", location.toString());
    ex.sendResponseHeaders(302, -1);
  }

  private static void error(HttpExchange ex, String code) throws IOException {
    send(ex, 400, "application/json", "{\"error\":\"" + code + "\"}");
  }

  private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type);
    ex.getResponseHeaders().set("Cache-Control", "no-store");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** Query parameters, then those of a form body. */
  private static Map<String, String> params(HttpExchange ex) throws IOException {
    Map<String, String> p = new LinkedHashMap<>();
    parse(ex.getRequestURI().getRawQuery(), p);
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
      parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
    }
    return p;
  }

  private static void parse(String s, Map<String, String> into) {
    if (s == null || s.isEmpty()) return;
    for (String pair : s.split("&")) {
      int eq = pair.indexOf('=');
      String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static JsonArray array(String... values) {
    JsonArray a = new JsonArray();
    for (String v : values) a.add(v);
    return a;
  }

  private String randomToken() {
    byte[] bytes = new byte[24];
    random.nextBytes(bytes);
    return b64(bytes);
  }

  private static String b64(byte[] bytes) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  private static long now() {
    return System.currentTimeMillis() / 1000;
  }
}
