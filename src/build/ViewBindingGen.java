/*
 * Generates Java view-binding sources from layout XML at build time. main groups the layout files
 * found under layout and layout-* directories by file name. It skips any name whose binding class
 * is already in the sources, and any whose first variant is data-bound or marked
 * tools:viewBindingIgnore. Each variant goes through collect into an ordered map of Field records,
 * and ids missing from some variants become nullable. type, pascal and camel turn tags and ids
 * into Java types and names, and source renders the class text that main writes.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes the view-binding class of every layout that has none in the sources, as the Android Gradle plugin
 * would: a final class implementing ViewBinding with one field per view that has an id (an include with an id
 * becomes the included layout's binding), and inflate/bind/getRoot. Data-bound layouts (root tag "layout/..._0")
 * are skipped: their classes are written by hand.
 * usage: ViewBindingGen <package> <res dir> <java source dir> <output dir>
 */
public class ViewBindingGen {
  /**
   * Namespace URIs for getAttributeNS; they match only because parse turns namespace awareness on.
   */
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";
  /**
   * Bare tag names that live in android.view; other bare tags are placed in android.widget unless
   * type catches them first.
   */
  static final Set<String> ANDROID_VIEW = Set.of("View", "ViewStub", "SurfaceView", "TextureView", "ViewGroup");

  /**
   * name is the camelCase Java field, type the fully qualified class, id the raw name used in
   * R.id, include the included layout's name or null for a plain view, and root marks an id set on
   * the layout's own root element.
   */
  record Field(String name, String type, String id, String include, boolean root) {}

  public static void main(String[] args) throws Exception {
    String pkg = args[0];
    File res = new File(args[1]);
    // Existing bindings are looked up under the package path, e.g. package a.b gives
    // a/b/databinding/XyzBinding.java.
    File existing = new File(args[2], pkg.replace('.', '/') + "/databinding");
    File out = new File(args[3], pkg.replace('.', '/') + "/databinding");
    out.mkdirs();
    // Keyed by file name, so layout/foo.xml and layout-land/foo.xml share one list; the TreeMap
    // makes the output order follow layout names.
    Map<String, List<File>> layouts = new TreeMap<>();
    File[] dirs = res.listFiles((d, n) -> n.equals("layout") || n.startsWith("layout-"));
    // A missing res directory makes listFiles return null, which is read as no layout directories.
    for (File dir : dirs == null ? new File[0] : dirs) {
      for (File f : dir.listFiles((d, n) -> n.endsWith(".xml"))) {
        layouts.computeIfAbsent(f.getName().replace(".xml", ""), k -> new ArrayList<>()).add(f);
      }
    }
    int written = 0;
    for (Map.Entry<String, List<File>> e : layouts.entrySet()) {
      // e.g. activity_main gives ActivityMainBinding.
      String cls = pascal(e.getKey()) + "Binding";
      if (new File(existing, cls + ".java").exists()) continue;
      // Only the first file of the list decides skipping and the root type; its place follows the
      // directory listing order.
      Element root = parse(e.getValue().get(0));
      // Data-bound layouts mark their root with an android:tag beginning layout/.
      if (root.getAttributeNS(ANDROID, "tag").startsWith("layout/")) continue;
      if ("true".equals(root.getAttributeNS(TOOLS, "viewBindingIgnore"))) continue;
      Map<String, Field> fields = new LinkedHashMap<>();
      Set<String> optional = new TreeSet<>();
      List<Map<String, Field>> variants = new ArrayList<>();
      // Each variant is collected on its own so that ids missing from one can be found;
      // putIfAbsent keeps the first variant's type and position for an id seen in several.
      for (File f : e.getValue()) {
        Map<String, Field> v = new LinkedHashMap<>();
        collect(parse(f), v, true);
        variants.add(v);
        v.forEach(fields::putIfAbsent);
      }
      // A field absent from any variant is optional: an id only in layout-land, say, is annotated
      // @Nullable and never checked in bind.
      for (Map<String, Field> v : variants) {
        for (String name : fields.keySet()) if (!v.containsKey(name)) optional.add(name);
      }
      // A merge root has no view of its own, so the binding's root is the parent passed to
      // inflate, typed as plain View.
      boolean merge = root.getTagName().equals("merge");
      String rootType = merge ? "android.view.View" : type(root);
      Files.writeString(new File(out, cls + ".java").toPath(),
          source(pkg, cls, e.getKey(), rootType, merge, fields, optional));
      written++;
    }
    System.out.println("ViewBindingGen: " + written + " view-binding classes");
  }

  static Element parse(File f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Without this, getAttributeNS would find no android: or tools: attributes.
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f).getDocumentElement();
  }

  static void collect(Element el, Map<String, Field> fields, boolean isRoot) {
    // getAttributeNS gives an empty string for an absent attribute, so the prefix tests below
    // simply fail.
    String id = el.getAttributeNS(ANDROID, "id");
    // A merge root is not a view and gets no field, but its children are still walked.
    if (!isRoot || !el.getTagName().equals("merge")) {
      if (id.startsWith("@+id/") || id.startsWith("@id/")) {
        // e.g. @+id/news_title gives news_title, which becomes the field newsTitle.
        String idName = id.substring(id.indexOf('/') + 1);
        String include = null;
        String t;
        if (el.getTagName().equals("include")) {
          // The layout attribute has no namespace; @layout/item_header gives item_header and the
          // type ItemHeaderBinding.
          include = el.getAttribute("layout").replace("@layout/", "");
          t = pascal(include) + "Binding";
        } else {
          t = type(el);
        }
        // With the same id twice in one file, the first element in document order wins.
        fields.putIfAbsent(camel(idName), new Field(camel(idName), t, idName, include, isRoot));
      }
    }
    // Views inside an include belong to the included layout's binding, so the walk stops here.
    if (el.getTagName().equals("include")) return;
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element c) collect(c, fields, false);
    }
  }

  /**
   * Maps a tag to a class: view uses its class attribute, fragment is typed as View, and dotted
   * tags are custom views taken as written; e.g. TextView gives android.widget.TextView and
   * ViewStub gives android.view.ViewStub.
   */
  static String type(Element el) {
    String tag = el.getTagName();
    if (tag.equals("view")) tag = el.getAttribute("class");
    if (tag.equals("fragment")) return "android.view.View";
    if (tag.contains(".")) return tag;
    if (tag.equals("WebView")) return "android.webkit.WebView";
    return (ANDROID_VIEW.contains(tag) ? "android.view." : "android.widget.") + tag;
  }

  static String pascal(String s) {
    StringBuilder b = new StringBuilder();
    // Empty parts from leading, trailing or doubled underscores are dropped and only first letters
    // change, so item__news_row gives ItemNewsRow and my_URL gives MyURL.
    for (String p : s.split("_")) if (!p.isEmpty()) b.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
    return b.toString();
  }

  static String camel(String s) {
    String p = pascal(s);
    // Only the first character is lowered: news_title gives newsTitle.
    return Character.toLowerCase(p.charAt(0)) + p.substring(1);
  }

  static String source(String pkg, String cls, String layout, String rootType, boolean merge,
      Map<String, Field> fields, Set<String> optional) {
    StringBuilder s = new StringBuilder();
    s.append("// Generated by src/build/ViewBindingGen.java from res/layout/").append(layout).append(".xml\n");
    s.append("package ").append(pkg).append(".databinding;\n\n");
    s.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
    s.append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n");
    s.append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n");
    s.append("import ").append(pkg).append(".R;\n\n");
    s.append("public final class ").append(cls).append(" implements ViewBinding {\n");
    s.append("  @NonNull\n  private final ").append(rootType).append(" rootView;\n\n");
    List<String> params = new ArrayList<>();
    // Constructor parameters are the root, then each field in map order; every generated bind call
    // passes its arguments in that same order.
    params.add("@NonNull " + rootType + " rootView");
    for (Field f : fields.values()) {
      String ann = optional.contains(f.name) ? "@Nullable" : "@NonNull";
      s.append("  ").append(ann).append("\n  public final ").append(f.type).append(' ').append(f.name).append(";\n\n");
      params.add(ann + " " + f.type + " " + f.name);
    }
    s.append("  private ").append(cls).append('(').append(String.join(", ", params)).append(") {\n");
    s.append("    this.rootView = rootView;\n");
    for (Field f : fields.values()) s.append("    this.").append(f.name).append(" = ").append(f.name).append(";\n");
    s.append("  }\n\n");
    s.append("  @Override\n  @NonNull\n  public ").append(rootType).append(" getRoot() {\n    return rootView;\n  }\n\n");
    // A merge layout can only inflate into a parent: its views become the parent's children, so
    // the parent is attached to and bound as the root.
    if (merge) {
      s.append("  @NonNull\n  public static ").append(cls)
          .append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n")
          .append("    if (parent == null) {\n      throw new NullPointerException(\"parent\");\n    }\n")
          .append("    inflater.inflate(R.layout.").append(layout).append(", parent);\n")
          .append("    return bind(parent);\n  }\n\n");
    } else {
      s.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n")
          .append("    return inflate(inflater, null, false);\n  }\n\n");
      // Inflates unattached so layout params still come from parent, then adds the view only when
      // asked.
      s.append("  @NonNull\n  public static ").append(cls)
          .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n")
          .append("    View root = inflater.inflate(R.layout.").append(layout).append(", parent, false);\n")
          .append("    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n");
    }
    s.append("  @NonNull\n  public static ").append(cls).append(" bind(@NonNull View rootView) {\n");
    // With no ids, bind only checks the view for null and casts it to the root type.
    if (fields.isEmpty()) {
      s.append("    if (rootView == null) {\n      throw new NullPointerException(\"rootView\");\n    }\n");
      // For merge the root field is a plain View, so no cast is needed.
      s.append("    return new ").append(cls).append('(').append(merge ? "rootView" : "(" + rootType + ") rootView");
      return s.append(");\n  }\n}\n").toString();
    }
    // When every id sits on the root, each field is the root view itself and no lookup can fail.
    if (fields.values().stream().allMatch(Field::root)) {  // only the root has an id
      s.append("    return new ").append(cls).append('(').append(merge ? "rootView" : "(" + rootType + ") rootView");
      for (Field f : fields.values()) s.append(", (").append(f.type).append(") rootView");
      return s.append(");\n  }\n}\n").toString();
    }
    // Lookups run inside the labelled block missingId; a required view that is not found breaks
    // out while id still holds its resource id, for the message after the block.
    s.append("    int id;\n    missingId: {\n");
    List<String> args = new ArrayList<>();
    args.add(merge ? "rootView" : "(" + rootType + ") rootView");
    for (Field f : fields.values()) {
      boolean opt = optional.contains(f.name);
      if (f.root) {  // the root's own id: the field is the root view, as view binding does
        s.append("      ").append(f.type).append(' ').append(f.name).append(" = (").append(f.type).append(") rootView;\n");
        args.add(f.name);
        continue;
      }
      s.append("      id = R.id.").append(f.id).append(";\n");
      if (f.include != null) {
        // An included layout is found as a plain View and then wrapped by the included binding's
        // own bind.
        s.append("      View ").append(f.name).append(" = ViewBindings.findChildViewById(rootView, id);\n");
        if (!opt) s.append("      if (").append(f.name).append(" == null) {\n        break missingId;\n      }\n");
        s.append("      ").append(f.type).append(" binding_").append(f.name).append(" = ");
        // An optional include that is absent stays null instead of being bound.
        if (opt) s.append(f.name).append(" == null ? null : ");
        s.append(f.type).append(".bind(").append(f.name).append(");\n");
        args.add("binding_" + f.name);
      } else {
        s.append("      ").append(f.type).append(' ').append(f.name).append(" = ViewBindings.findChildViewById(rootView, id);\n");
        if (!opt) s.append("      if (").append(f.name).append(" == null) {\n        break missingId;\n      }\n");
        args.add(f.name);
      }
    }
    s.append("      return new ").append(cls).append('(').append(String.join(", ", args)).append(");\n    }\n");
    // With no required lookup no break is written, so the block always returns and code after it
    // would be unreachable, which javac rejects; the method is closed at once.
    if (fields.values().stream().noneMatch(f -> !f.root && !optional.contains(f.name))) {
      return s.append("  }\n}\n").toString();
    }
    // getResourceName turns the numeric id into a readable package:id/name for the exception text.
    s.append("    String missingId = rootView.getResources().getResourceName(id);\n");
    s.append("    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n  }\n}\n");
    return s.toString();
  }
}
