package stubs.clubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the club's CMS and data feeds: the documents of a content folder, one collection per
 * JSON file (news.json is the news collection, config.json the config document; news.<part>.json adds
 * to news). When _meta.json gives {"referenceDate": "yyyy-MM-dd"}, the documents are written as if that day were today: every ISO date
 * and every *Timestamp number is moved on by the days from that date to today (UTC) when loaded.
 */
final class Content {

  private static final Pattern ISO_DATE = Pattern.compile("^(\\d{4}-\\d{2}-\\d{2})(?=$|T)");
  private final Map<String, JsonElement> files = new HashMap<>();

  Content(Path dir) throws IOException {
    long days = 0;
    Path meta = dir.resolve("_meta.json");
    if (Files.exists(meta)) {
      JsonObject m = read(meta).getAsJsonObject();
      if (m.has("referenceDate")) {
        days = ChronoUnit.DAYS.between(LocalDate.parse(m.get("referenceDate").getAsString()), LocalDate.now(ZoneOffset.UTC));
      }
    }
    try (DirectoryStream<Path> json = Files.newDirectoryStream(dir, "*.json")) {
      for (Path file : json) {
        String name = file.getFileName().toString();
        if (name.startsWith("_")) continue;
        // news.json and news.<part>.json are one collection: their documents are joined
        String collection = name.substring(0, name.indexOf('.'));
        JsonElement docs = shift(read(file), null, days);
        JsonElement before = files.get(collection);
        if (before != null && before.isJsonArray() && docs.isJsonArray()) before.getAsJsonArray().addAll(docs.getAsJsonArray());
        else files.put(collection, docs);
      }
    }
  }

  /** The documents of a collection (empty when there is no such file). */
  List<JsonObject> list(String collection) {
    List<JsonObject> docs = new ArrayList<>();
    JsonElement file = files.get(collection);
    if (file != null && file.isJsonArray()) {
      for (JsonElement doc : file.getAsJsonArray()) docs.add(doc.getAsJsonObject());
    }
    return docs;
  }

  /** A one-document file, or null. */
  JsonObject single(String name) {
    JsonElement file = files.get(name);
    return file != null && file.isJsonObject() ? file.getAsJsonObject() : null;
  }

  /** The values at a dotted path, arrays on the way flattened; an empty path gives every leaf. */
  static List<JsonElement> values(JsonElement doc, String path) {
    List<JsonElement> out = new ArrayList<>();
    collect(doc, path == null || path.isEmpty() ? new String[0] : path.split("\\."), 0, out);
    return out;
  }

  /** The first value at a path as text, or null. */
  static String text(JsonElement doc, String path) {
    for (JsonElement v : values(doc, path)) {
      if (v.isJsonPrimitive()) return v.getAsString();
    }
    return null;
  }

  private static void collect(JsonElement e, String[] path, int i, List<JsonElement> out) {
    if (e == null || e.isJsonNull()) return;
    if (e.isJsonArray()) {
      for (JsonElement item : e.getAsJsonArray()) collect(item, path, i, out);
    } else if (i == path.length) {
      if (e.isJsonObject() && path.length == 0) {
        for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) collect(field.getValue(), path, i, out);
      } else {
        out.add(e);
      }
    } else if (e.isJsonObject()) {
      collect(e.getAsJsonObject().get(path[i]), path, i + 1, out);
    }
  }

  private static JsonElement read(Path file) throws IOException {
    return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
  }

  private static JsonElement shift(JsonElement e, String key, long days) {
    if (days == 0) return e;
    if (e.isJsonObject()) {
      for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
        field.setValue(shift(field.getValue(), field.getKey(), days));
      }
    } else if (e.isJsonArray()) {
      JsonArray array = e.getAsJsonArray();
      for (int i = 0; i < array.size(); i++) array.set(i, shift(array.get(i), key, days));
    } else if (e.isJsonPrimitive()) {
      JsonPrimitive p = e.getAsJsonPrimitive();
      if (p.isString()) {
        Matcher m = ISO_DATE.matcher(p.getAsString());
        if (m.find()) return new JsonPrimitive(LocalDate.parse(m.group(1)).plusDays(days) + p.getAsString().substring(10));
      } else if (p.isNumber() && key != null && key.endsWith("Timestamp")) {
        long t = p.getAsLong();
        return new JsonPrimitive(t + days * (t > 100_000_000_000L ? 86_400_000L : 86_400L));
      }
    }
    return e;
  }
}
