package stubs.clubapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.Gson;
import io.velbetia.gamechanger.apis.GcApiUrls;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.NewsCategory;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An app request through its network layer (OkHttpAdapter, the shared OkHttp client) reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClubApiAppCallTest {

  @Test
  public void newsCategoriesComeFromTheSampleContent() throws Exception {
    AtomicReference<JSONObject> reply = new AtomicReference<>();
    try (ClubApiServer server = ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere()) {
      // The error callback does nothing, so a failed request leaves the reply null.
      OkHttpAdapter.INSTANCE.enqueueRequest(new JsonObjectRequest(Request.Method.GET, GcApiUrls.INSTANCE.getNEWS_CATEGORIES_URL(), null,
          reply::set, error -> { }));
      // Polls at most 1000 times with 10 ms sleeps, about 10 s, stopping early once a reply
      // arrives; idling the main looper lets work queued there run.
      for (int i = 0; i < 1000 && reply.get() == null; i++) {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
      }
    }
    // If no reply came, reply.get() is null and this line throws, failing the test.
    NewsCategory[] categories = new Gson().fromJson(reply.get().getString("body"), NewsCategory[].class);
    assertEquals(3, categories.length);
    assertEquals("cat-men", categories[0].getNewsCategoryID());
    assertEquals("Men", categories[0].getNewsCategory());
  }
}
