package io.velbetia.gamechanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.velbetia.gamechanger.utils.OkHttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import stubs.clubapi.ClubApiServer;

/**
 * The README's start command (mvn -q test -Dstart), not part of the test run: does what the app's host does.
 * Robolectric creates the Application from the manifest; this starts the launcher activity, lets the main looper
 * run while the stand-ins answer the app's calls, draws a frame each tick, follows each activity the app starts, then
 * prints the texts on screen and (with NATIVE graphics, see the pom's start profile) writes target/start/screen.png. The
 * club API stand-in (stubs/clubapi) runs with the sample content from before the Application is created until the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  private static ClubApiServer clubApi;

  @BeforeClass
  public static void startStandIns() throws Exception {
    clubApi = ClubApiServer.start(Path.of("stubs/clubapi/content"))
        .mount("auth.clubhost.example", new stubs.pulsesso.PulseSsoStub(stubs.pulsesso.PulseSsoStub.USERS)).pointAppHere();
    System.out.println("start: club API stand-in at " + clubApi.url());
  }

  @AfterClass
  public static void stopStandIns() {
    clubApi.close();
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
    Class<? extends Activity> cls;
    try {
      cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      System.out.println("start: the launcher " + launcher.activityInfo.name + " is not built yet (README: exclude list)");
      return;
    }
    // -Dstart.returning: a later start, the onboarding done on an earlier one (as the app stores it)
    if (Boolean.getBoolean("start.returning")) {
      io.velbetia.gamechanger.utils.StorageUtil.getInstance(app).setOnboardingComplete(true);
    }
    installBrowser(app);
    Activity current = settle(app, show(Robolectric.buildActivity(cls, launch.setClassName(app, cls.getName()))),
        Long.getLong("start.seconds", 20));
    // -Dstart.taps=News,Matches: then taps each shown view with that text (a dialog's first), as a user would
    for (String tap : System.getProperty("start.taps", "").split(",")) {
      if (tap.isBlank()) continue;
      Dialog shown = ShadowDialog.getLatestDialog();
      View target = shown != null && shown.isShowing() ? find(shown.getWindow().getDecorView(), tap.trim()) : null;
      if (target == null) target = find(current.getWindow().getDecorView(), tap.trim());
      while (target != null && !target.isClickable() && target.getParent() instanceof View parent) target = parent;
      System.out.println("start: tap " + tap + (target == null ? ": nothing shown with that text" : ""));
      if (target == null) break;
      target.performClick();
      current = settle(app, current, Long.getLong("start.tapSeconds", 8));
    }
    View root = current.getWindow().getDecorView();
    System.out.println("start: on screen in " + current.getClass().getName() + ":");
    printTexts(root);
    View dialog = null;
    Dialog latest = ShadowDialog.getLatestDialog();
    if (latest != null && latest.isShowing() && latest.getWindow() != null) {
      dialog = latest.getWindow().getDecorView();
      System.out.println("start: dialog over " + current.getClass().getSimpleName() + ":");
      printTexts(dialog);
    }
    screenshot(root, dialog);
  }

  /** Lets the main looper run for the given seconds, following each activity the app starts and back from one that finishes. */
  private static Activity settle(Application app, Activity current, long seconds) throws Exception {
    long end = System.currentTimeMillis() + seconds * 1000;
    while (System.currentTimeMillis() < end) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      frame(current.getWindow().getDecorView());
      // a finished activity is destroyed; when it was the shown one, the one under it (that started it) shows again, resumed
      for (var c : new java.util.ArrayList<>(shown)) if (c.get().isFinishing() && shown.remove(c)) c.close();
      if (current.isFinishing() && !shown.isEmpty()) current = shown.peek().pause().resume().get();
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next == null) next = shadowOf(current).getNextStartedActivity();
      if (next != null && next.getComponent() == null && next.getData() != null) next = browse(app, next.getData());
      if (next != null && next.getComponent() != null) {
        String name = next.getComponent().getClassName();
        System.out.println("start: -> " + name);
        ActivityController<? extends Activity> running = shown.stream().filter(c -> c.get().getClass().getName().equals(name)).findFirst().orElse(null);
        // a singleTask activity, or one asked for with CLEAR_TOP and SINGLE_TOP, gets the intent as a new intent
        int clearTopSingleTop = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        boolean reused = app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
            == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || (next.getFlags() & clearTopSingleTop) == clearTopSingleTop;
        current = running != null && reused ? running.pause().newIntent(next).resume().get()
            : show(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next));
      }
    }
    return current;
  }

  private static final java.util.Map<android.webkit.WebView, java.util.List<Object>> reported = new java.util.WeakHashMap<>();

  /**
   * A frame, as the host draws one each tick: the window is drawn (so scrolls such as a tapped tab's ViewPager page
   * run on), and each WebView's client hears once of each page loaded since (onPageFinished).
   */
  private static void frame(View root) {
    if (root.getWidth() > 0 && root.getHeight() > 0) {
      android.graphics.Picture picture = new android.graphics.Picture();
      root.draw(picture.beginRecording(root.getWidth(), root.getHeight()));
      picture.endRecording();
    }
    pagesLoaded(root);
  }

  private static void pagesLoaded(View v) {
    if (v instanceof android.webkit.WebView w) {
      var web = shadowOf(w);
      var page = java.util.Arrays.asList(web.getLastLoadedUrl(), web.getLastLoadData(), web.getLastLoadDataWithBaseURL());
      if (web.getWebViewClient() != null && page.stream().anyMatch(java.util.Objects::nonNull) && !page.equals(reported.put(w, page))) {
        web.getWebViewClient().onPageFinished(w, w.getUrl() != null ? w.getUrl() : "about:blank");
      }
    }
    if (v instanceof ViewGroup g) {
      for (int i = 0; i < g.getChildCount(); i++) pagesLoaded(g.getChildAt(i));
    }
  }

  /**
   * The browser: a page the app opens is fetched through the app's HTTP client (so the stand-ins answer). With
   * -Dstart.user=email:password the user signs in on the sign-in page, and the page's redirect goes back to the app.
   */
  private static Intent browse(Application app, Uri page) throws Exception {
    String[] user = System.getProperty("start.user", "").split(":", 2);
    Uri url = user.length < 2 ? page
        : page.buildUpon().appendQueryParameter("username", user[0]).appendQueryParameter("password", user[1]).build();
    try (Response response = OkHttpClientProvider.INSTANCE.getOkHttpClient()
        .newCall(new Request.Builder().url(url.toString()).build()).execute()) {
      String location = response.header("Location");
      System.out.println("start: browser opens " + page.getHost() + page.getPath() + ": " + response.code()
          + (location == null ? "" : " -> " + location.replaceAll("\\?.*", "")));
      if (location == null) return null;
      Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE);
      ResolveInfo to = app.getPackageManager().resolveActivity(back, 0);
      return to == null ? null : back.setClassName(app, to.activityInfo.name);
    }
  }

  /** A browser on the device, for the pages the app opens. */
  private static void installBrowser(Application app) {
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new android.content.pm.ActivityInfo();
    browser.activityInfo.packageName = "org.example.browser";
    browser.activityInfo.name = "Browser";
    browser.filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
    browser.filter.addCategory(Intent.CATEGORY_BROWSABLE);
    browser.filter.addDataScheme("http");
    browser.filter.addDataScheme("https");
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser);
    android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
    info.packageName = "org.example.browser";
    info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  private static View find(View v, String text) {
    if (!v.isShown()) return null;
    if (v instanceof TextView t && text.equalsIgnoreCase(String.valueOf(t.getText()))
        || text.equalsIgnoreCase(String.valueOf(v.getContentDescription()))) return v;
    if (v instanceof ViewGroup g) {
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = find(g.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static final java.util.Deque<ActivityController<? extends Activity>> shown = new java.util.ArrayDeque<>(); // the last shown first

  private static Activity show(ActivityController<? extends Activity> controller) {
    shown.push(controller);
    return controller.setup().visible().get();
  }

  private static void printTexts(View v) {
    if (!v.isShown()) return;
    if (v instanceof TextView t && t.getText() != null && t.getText().length() > 0) {
      System.out.println("  " + v.getClass().getSimpleName() + ": " + t.getText());
    }
    if (v instanceof android.webkit.WebView w) { // the host draws no web content: its text is printed
      var web = shadowOf(w);
      String data = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
          : web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
      if (data != null) System.out.println("  WebView: " + data);
    }
    if (v instanceof ViewGroup g) {
      for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
    }
  }

  /** The activity's window, and a dialog showing over it drawn dimmed in the middle as the host shows it. */
  private static void screenshot(View root, View dialog) throws Exception {
    if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
      System.out.println("start: no screenshot (NATIVE graphics are not available on this machine)");
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    if (dialog != null && dialog.getWidth() > 0) {
      canvas.drawColor(0x99000000);
      canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
      dialog.draw(canvas);
    }
    File out = new File("target/start/screen.png");
    out.getParentFile().mkdirs();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("start: screenshot " + out.getAbsolutePath());
  }
}
