/*
 * Checks the videos2 data-bound layouts. First, every listed layout must inflate into a binding
 * through DataBindingUtil and settle after one executePendingBindings. Then, for each family of
 * layouts, a video, live event, fixture or player set as a variable must show up as the expected
 * text and visibility. Videos and events are StreamlineContent parsed from JSON with Gson and
 * wrapped in the Videos2Data implementations. Team data is parsed from JSON the same way, so only
 * the fields the JSON gives are set.
 */
package io.velbetia.gamechanger.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.gson.Gson;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.PlayerAttributes;
import io.velbetia.gamechanger.models.PlayerNew;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;
import io.velbetia.gamechanger.videos2.models.*;
import io.velbetia.gamechanger.videos2.streamline.models.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.util.Arrays;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
/** The videos2 data-bound layouts bind their variables (needs the app's DataBinderMapperImpl in the build). */
public class Videos2DataBindingTest {
  Context ctx; LayoutInflater inf;
  /**
   * Theme_AppCompat is set on the application context before the inflater is made, since the
   * AppCompat widgets in these layouts need an AppCompat theme.
   */
  @Before public void setUp() { ctx = RuntimeEnvironment.getApplication(); ctx.setTheme(androidx.appcompat.R.style.Theme_AppCompat); inf = LayoutInflater.from(ctx); }

  /**
   * Gson fills only the fields present in the JSON; every other field stays unset.
   */
  static StreamlineContent content(String json) { return new Gson().fromJson(json, StreamlineContent.class); }
  static Fixture fixture(String period) {
    // Only period differs between callers; the kick-off has no zone suffix and its zone is carried
    // in kickOffTZ.
    Fixture f = new Fixture(); f.setPeriod(period); f.setKickOffUTC("2024-05-01T15:00:00"); f.setKickOffTZ("Europe/London");
    Gson g = new Gson();
    // Only name, initials and score are set on each TeamDatum; the first entry is the home team in
    // the assertions below.
    f.setTeamData(Arrays.asList(g.fromJson("{\"teamName\":\"Home FC\",\"teamNameInitials\":\"HOM\",\"score\":\"2\"}", TeamDatum.class),
        g.fromJson("{\"teamName\":\"Away FC\",\"teamNameInitials\":\"AWA\",\"score\":\"1\"}", TeamDatum.class)));
    return f;
  }

  @Test public void everyLayoutBinds() {
    int[] ids = {R.layout.videos2_browse_fixture_header, R.layout.videos2_browse_fragment, R.layout.videos2_browse_fragment_lfc,
      R.layout.videos2_browse_item, R.layout.videos2_browse_item_small, R.layout.videos2_browse_match_collapsing_header,
      R.layout.videos2_browse_matches_recycler_item, R.layout.videos2_browse_player_header, R.layout.videos2_browse_playlist_header,
      R.layout.videos2_browse_squad_recycler_item, R.layout.videos2_browse_text_collapsing_header, R.layout.videos2_fixture_browse_fragment_lfc,
      R.layout.videos2_latest_match_item, R.layout.videos2_latest_player_item, R.layout.videos2_next_live_match_hero,
      R.layout.videos2_player_browse_fragment_lfc, R.layout.videos2_playlist_fragment, R.layout.videos2_schedule_featured_fragment,
      R.layout.videos2_schedule_item, R.layout.videos2_schedule_stream_item};
    for (int id : ids) {
      // DataBindingUtil.inflate returns null for a layout the binding mapper does not know, which
      // the next check catches.
      ViewDataBinding b = DataBindingUtil.inflate(inf, id, null, false);
      // The resource name is the assertion message, so a failure names the layout.
      assertNotNull(ctx.getResources().getResourceName(id), b);
      // A freshly inflated binding must report pending bindings, and one executePendingBindings
      // must clear them even with no variables set.
      assertTrue(b.hasPendingBindings());
      b.executePendingBindings();
      assertFalse(ctx.getResources().getResourceName(id), b.hasPendingBindings());
      // The binding is tagged on its root view, so getBinding finds this same instance.
      assertSame(b, DataBindingUtil.getBinding(b.getRoot()));
    }
  }

  @Test public void browseItemsShowTheVideo() {
    // Worked example: the category match_highlights shows as match highlights, with a space in
    // place of the underscore, and hasSubtitles 1 makes the closed captions icon visible.
    Videos2Data v = new StreamlineVideos2Data(content("{\"id\":\"v1\",\"attributes\":{\"title\":\"Goals\",\"tagData\":{\"categories\":[\"match_highlights\"]},\"hasSubtitles\":1,\"publicationData\":{\"publishedAt\":\"2024-05-01T12:00:00.000Z\"}}}"));
    Videos2BrowseItemBinding b = Videos2BrowseItemBinding.inflate(inf);
    b.setVideo(v); b.executePendingBindings();
    assertEquals("Goals", b.title.getText().toString());
    assertEquals("match highlights", b.category.getText().toString());
    assertEquals(View.VISIBLE, b.closedCaptions.getVisibility());
    Videos2BrowseItemSmallBinding s = Videos2BrowseItemSmallBinding.inflate(inf);
    s.setVideo(v); s.executePendingBindings();
    assertEquals("Goals", s.title.getText().toString());
    assertNotNull(s.nowPlaying); assertNotNull(s.lock); assertNotNull(s.image); assertNotNull(s.duration);
    Videos2BrowseFragmentBinding f = Videos2BrowseFragmentBinding.inflate(inf);
    assertNotNull(f.searchView); assertNotNull(f.filterIcon); assertNotNull(f.swipeRefresh);
  }

  @Test public void scheduleLayoutsShowTheEvent() {
    // The event has one video asset and one audio asset, which the schedule item shows as Live
    // video & audio.
    Videos2Data e = new StreamlineLiveVideos2Data(content("{\"id\":\"e1\",\"attributes\":{\"title\":\"Derby live\",\"description\":\"Full match\",\"startAt\":\"2024-05-01T12:00:00.000Z\",\"streamlineData\":{\"assetData\":[{\"assetID\":\"a1\",\"mediaType\":\"video\"},{\"assetID\":\"a2\",\"mediaType\":\"audio\"}]}}}"));
    Videos2ScheduleItemBinding i = Videos2ScheduleItemBinding.inflate(inf);
    i.setEvent(e); i.executePendingBindings();
    assertEquals("Derby live", i.streamTitle.getText().toString());
    assertEquals("Live video & audio", i.streamTypes.getText().toString());
    // For this event the live tag stays hidden, both here on the schedule item and on the hero.
    assertEquals(View.GONE, i.liveTag.getVisibility());
    Videos2ScheduleFeaturedFragmentBinding h = Videos2ScheduleFeaturedFragmentBinding.inflate(inf);
    // streamActive true switches the featured status to the available-now label and shows its
    // icon.
    h.setEvent(e); h.setStreamActive(true); h.executePendingBindings();
    assertEquals("Derby live", h.eventTitle.getText().toString());
    assertEquals("Full match", h.eventDescription.getText().toString());
    assertEquals(ctx.getString(R.string.label_available_now), h.statusText.getText().toString());
    assertEquals(View.VISIBLE, h.statusIcon.getVisibility());
    Videos2ScheduleStreamItemBinding st = Videos2ScheduleStreamItemBinding.inflate(inf);
    st.setVideo(e); st.executePendingBindings();
    assertEquals("Derby live", st.streamTitle.getText().toString());
    assertEquals(View.VISIBLE, st.streamDescription.getVisibility());
    Videos2NextLiveMatchHeroBinding hero = Videos2NextLiveMatchHeroBinding.inflate(inf);
    hero.setEvent(e); hero.executePendingBindings();
    assertEquals("Derby live", hero.title.getText().toString());
    assertEquals(View.GONE, hero.liveTag.getVisibility());
  }

  @Test public void matchLayoutsShowTheFixture() {
    Videos2BrowseFixtureHeaderBinding h = Videos2BrowseFixtureHeaderBinding.inflate(inf);
    h.setFixture(fixture("FullTime")); h.executePendingBindings();
    assertEquals("Home FC", h.homeTeam.getText().toString());
    // FullTime shows the scores as home - away, here 2 - 1; PreMatch replaces them with v.
    assertEquals("2 - 1", h.score.getText().toString());
    h.setFixture(fixture("PreMatch")); h.executePendingBindings();
    assertEquals("v", h.score.getText().toString());
    Videos2BrowseMatchesRecyclerItemBinding r = Videos2BrowseMatchesRecyclerItemBinding.inflate(inf);
    r.setFixture(fixture("FullTime")); r.executePendingBindings();
    assertEquals("HOM", r.homeTeam.getText().toString());
    assertEquals("1", r.awayScore.getText().toString());
    assertNotNull(r.scoreLayout); assertNotNull(r.image);
    Videos2LatestMatchItemBinding l = Videos2LatestMatchItemBinding.inflate(inf);
    l.setFixture(fixture("PreMatch")); l.executePendingBindings();
    // An upcoming fixture in the latest item reads as the home initials, then v, then the away
    // initials.
    assertEquals("HOM v AWA", l.teams.getText().toString());
    Videos2FixtureBrowseFragmentLfcBinding fl = Videos2FixtureBrowseFragmentLfcBinding.inflate(inf);
    fl.setFixture(fixture("FullTime")); fl.executePendingBindings();
    assertEquals("Away FC", fl.matchLayout.awayTeam.getText().toString());
    assertNotNull(fl.matchLayout.recycler);
  }

  @Test public void playerLayoutsShowThePlayer() {
    // The latest item shows the second PlayerAttributes value; the squad item below, given null
    // there, shows the first value.
    PlayerNew p = new PlayerNew("p1", new PlayerAttributes("Dominic Smith", "Dom"));
    Videos2LatestPlayerItemBinding l = Videos2LatestPlayerItemBinding.inflate(inf);
    l.setPlayer(p); l.executePendingBindings();
    assertEquals("Dom", l.name.getText().toString());
    Videos2BrowseSquadRecyclerItemBinding s = Videos2BrowseSquadRecyclerItemBinding.inflate(inf);
    s.setPlayer(new PlayerNew("p2", new PlayerAttributes("Jack Brown", null))); s.executePendingBindings();
    assertEquals("Jack Brown", s.name.getText().toString());
    // The header joins firstName and surname with a space and shows shirtNumber as given.
    Player pl = new Player(); pl.firstName = "Jack"; pl.surname = "Brown"; pl.position = "Defender"; pl.shirtNumber = "5";
    Videos2BrowsePlayerHeaderBinding h = Videos2BrowsePlayerHeaderBinding.inflate(inf);
    h.setPlayer(pl); h.executePendingBindings();
    assertEquals("Jack Brown", h.name.getText().toString());
    assertEquals("5", h.shirtNumber.getText().toString());
    Videos2PlayerBrowseFragmentLfcBinding pf = Videos2PlayerBrowseFragmentLfcBinding.inflate(inf);
    pf.setPlayer(p); pf.executePendingBindings();
    assertNotNull(pf.textLayout.headerTitle); assertNotNull(pf.backButton); assertNotNull(pf.searchContainer);
  }

  @Test public void playlistFragmentHoldsItsHeader() {
    Videos2PlaylistFragmentBinding b = Videos2PlaylistFragmentBinding.inflate(inf);
    b.executePendingBindings();
    // Before any data arrives, the header include is hidden and the loading indicator shows; the
    // include's recycler already has a layout manager after inflation.
    assertEquals(View.GONE, b.headerLayout.getRoot().getVisibility());
    assertNotNull(b.headerLayout.boxsetTitle); assertNotNull(b.headerLayout.playlistImage); assertNotNull(b.headerLayout.appBarLayout);
    assertNotNull(b.headerLayout.recycler.getLayoutManager());
    assertEquals(View.VISIBLE, b.loadingIndicator.getVisibility());
    assertEquals(View.GONE, b.miniCategoryHeader.getVisibility());
    Videos2BrowseFragmentLfcBinding lfc = Videos2BrowseFragmentLfcBinding.inflate(inf);
    assertNotNull(lfc.textLayout.appBarLayout); assertNotNull(lfc.tvLogo);
  }
}
