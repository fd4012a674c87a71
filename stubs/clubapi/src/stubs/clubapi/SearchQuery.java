/*
 * Builds one predicate over JSON documents from a query string: the constructor cuts the query
 * into tokens, then or, and and not descend through them by the shared pos, each consuming the
 * tokens it uses.
 */
package stubs.clubapi;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the search engine behind the club's news search and the video search: a Lucene-like
 * query (AND, OR, NOT, parentheses, field:value with dotted paths into objects and arrays, quoted
 * phrases, field:(group), _exists_:path, field:>=n ranges; terms side by side are ANDed) tested against
 * documents, plus sorting ("a:asc,b:desc") and paging. A value matches a field when its words appear in
 * that order in the field's text (case ignored); with no field, in any of the document's texts.
 */
final class SearchQuery {

  private static final Pattern WORDS = Pattern.compile("[^\\p{L}\\p{N}]+");
  /**
   * A ~ with no digit after it is not fuzzy here and only drops off as a non-word character,
   * whereas Lucene reads a bare ~ as up to 2 edits.
   */
  private static final Pattern FUZZY = Pattern.compile("^(.+)~(\\d)$");
  private static final Pattern RANGE = Pattern.compile("^([\\w.]+):?(>=|<=|>|<)(.+)$");

  private final List<String> tokens = new ArrayList<>();
  private int pos;

  private SearchQuery(String q) {
    int i = 0;
    while (i < q.length()) {
      char c = q.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
      } else if (c == '(' || c == ')') {
        tokens.add(String.valueOf(c));
        i++;
      } else if (c == '"') {
        int end = q.indexOf('"', i + 1);
        if (end < 0) end = q.length();
        tokens.add(q.substring(i, end));
        i = end + 1;
      } else {
        int start = i;
        while (i < q.length() && !Character.isWhitespace(q.charAt(i)) && "()\"".indexOf(q.charAt(i)) < 0) i++;
        tokens.add(q.substring(start, i));
      }
    }
  }

  /** The documents' test for query q; an empty query matches every document. */
  static Predicate<JsonElement> parse(String q) {
    SearchQuery parser = new SearchQuery(q == null ? "" : q);
    Predicate<JsonElement> all = parser.or(null);
    while (parser.pos < parser.tokens.size()) {
      if (parser.peek().equals(")")) parser.pos++;
      else all = all.and(parser.or(null));
    }
    return all;
  }

  /** Orders by "field:asc,other:desc" (ascending unless desc); documents missing a value go last. */
  static Comparator<JsonElement> sort(String sort) {
    Comparator<JsonElement> order = (a, b) -> 0;
    if (sort == null) return order;
    for (String key : sort.split(",")) {
      if (key.isBlank()) continue;
      String[] parts = key.trim().split(":");
      boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("desc");
      order = order.thenComparing((a, b) -> {
        String x = Content.text(a, parts[0]);
        String y = Content.text(b, parts[0]);
        if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
        return desc ? compare(y, x) : compare(x, y);
      });
    }
    return order;
  }

  /** Page number (1-based; 0 counts as 1) of the given size; size 0 or less gives everything. */
  static <T> List<T> page(List<T> all, int page, int size) {
    if (size <= 0) return all;
    int from = (Math.max(page, 1) - 1) * size;
    return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
  }

  static int compare(String x, String y) {
    try {
      return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
    } catch (NumberFormatException e) {
      return x.compareTo(y);
    }
  }

  private String peek() {
    return pos < tokens.size() ? tokens.get(pos) : null;
  }

  private Predicate<JsonElement> or(String field) {
    Predicate<JsonElement> left = and(field);
    while ("OR".equals(peek())) {
      pos++;
      left = left.or(and(field));
    }
    return left;
  }

  private Predicate<JsonElement> and(String field) {
    Predicate<JsonElement> all = doc -> true;
    for (String t = peek(); t != null && !t.equals(")") && !t.equals("OR"); t = peek()) {
      if (t.equals("AND")) {
        pos++;
      } else {
        all = all.and(not(field));
      }
    }
    return all;
  }

  private Predicate<JsonElement> not(String field) {
    if ("NOT".equals(peek())) {
      pos++;
      return not(field).negate();
    }
    if (pos >= tokens.size()) return doc -> true;
    String t = tokens.get(pos++);
    if (t.equals("(")) {
      Predicate<JsonElement> group = or(field);
      if (")".equals(peek())) pos++;
      return group;
    }
    if (t.startsWith("\"")) return matches(field, t.substring(1));
    int colon = t.indexOf(':');
    Matcher range = RANGE.matcher(t);
    if (range.matches()) return range(range.group(1), range.group(2), range.group(3));
    if (colon <= 0) return matches(field, t);
    String name = t.substring(0, colon);
    String value = t.substring(colon + 1);
    String next = peek();
    if (value.isEmpty() && next != null && !next.equals(")")) {
      if (next.equals("(")) {
        pos++;
        Predicate<JsonElement> group = or(name);
        if (")".equals(peek())) pos++;
        return group;
      }
      pos++;
      value = next.startsWith("\"") ? next.substring(1) : next;
      Matcher r = RANGE.matcher(name + value);
      if (r.matches()) return range(name, r.group(2), r.group(3));
    }
    if (name.equals("_exists_")) return exists(value);
    if (value.equals("*")) return exists(name);
    return matches(name, value);
  }

  private static Predicate<JsonElement> exists(String path) {
    return doc -> !Content.values(doc, path).isEmpty();
  }

  private static Predicate<JsonElement> range(String path, String op, String bound) {
    return doc -> Content.values(doc, path).stream().filter(JsonElement::isJsonPrimitive).anyMatch(v -> {
      int c = compare(v.getAsString(), bound);
      return switch (op) {
        case ">=" -> c >= 0;
        case "<=" -> c <= 0;
        case ">" -> c > 0;
        default -> c < 0;
      };
    });
  }

  /** value~n (fuzzy): each word may differ from the field's by up to n edits. */
  private static Predicate<JsonElement> matches(String path, String value) {
    Matcher fuzzy = FUZZY.matcher(value);
    int edits = fuzzy.matches() ? Integer.parseInt(fuzzy.group(2)) : 0;
    // Words are cut at every character that is not a letter or digit, so qu* matches only the
    // whole word qu rather than acting as a prefix wildcard as in Lucene, and -foo requires foo
    // where Lucene would exclude it.
    List<String> phrase = words(edits > 0 ? fuzzy.group(1) : value);
    return doc -> Content.values(doc, path).stream().filter(JsonElement::isJsonPrimitive)
        .anyMatch(v -> contains(words(v.getAsString()), phrase, edits));
  }

  private static boolean contains(List<String> text, List<String> phrase, int edits) {
    if (edits == 0) return Collections.indexOfSubList(text, phrase) >= 0;
    for (int i = 0; i + phrase.size() <= text.size(); i++) {
      int j = 0;
      while (j < phrase.size() && distance(text.get(i + j), phrase.get(j)) <= edits) j++;
      if (j == phrase.size()) return true;
    }
    return false;
  }

  /** Levenshtein distance. */
  private static int distance(String a, String b) {
    int[] row = new int[b.length() + 1];
    for (int j = 0; j <= b.length(); j++) row[j] = j;
    for (int i = 1; i <= a.length(); i++) {
      int diagonal = row[0];
      row[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int above = row[j];
        row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
        diagonal = above;
      }
    }
    return row[b.length()];
  }

  private static List<String> words(String text) {
    return Arrays.stream(WORDS.split(text.toLowerCase(Locale.ROOT))).filter(w -> !w.isEmpty()).toList();
  }
}
