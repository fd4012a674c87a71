/*
 * Resolves Android data binding objects for this app's layouts. getDataBinder turns a layout
 * resource id into a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag, and hands off to one of two switch helpers that construct the matching BindingImpl. The
 * helpers split the 87 internal ids into 1–50 and 51–87, chosen by (id - 1) / 50. getLayoutId and
 * convertBrIdToString answer reverse lookups from two nested static tables, and
 * collectDependencies names the base adapters mapper. All state is static, filled once by static
 * initializers and only read afterwards. A layout resolves only if it appears consistently in the
 * constants, the lookup, the right helper switch and the tag map.
 */
package io.velbetia.gamechanger;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.databinding.ActivityMainBindingImpl;
import io.velbetia.gamechanger.databinding.AggregatedCondensedMatchItemBindingImpl;
import io.velbetia.gamechanger.databinding.AggregatedFeaturedMatchBindingImpl;
import io.velbetia.gamechanger.databinding.AggregatedMatchItemBindingImpl;
import io.velbetia.gamechanger.databinding.AggregatedNewsHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.AggregatedNewsItemBindingImpl;
import io.velbetia.gamechanger.databinding.AggregatedNewsItemHorizontalBindingImpl;
import io.velbetia.gamechanger.databinding.AggregatedPromoItemBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemHeroBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemLargeBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemMediumBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemSmallBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetMyMatchdayBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemCoverBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemSmallBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemSmallCoverBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetVideoItemBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetVideoItemCoverBindingImpl;
import io.velbetia.gamechanger.databinding.ContentWidgetVideoItemSmallCoverBindingImpl;
import io.velbetia.gamechanger.databinding.EfcHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.EfcLatestAggregatedHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.EfcLatestFavPlayersBindingImpl;
import io.velbetia.gamechanger.databinding.EfcLatestMatchItemBindingImpl;
import io.velbetia.gamechanger.databinding.EfcLatestMatchMainBindingImpl;
import io.velbetia.gamechanger.databinding.EfcLatestMatchesBindingImpl;
import io.velbetia.gamechanger.databinding.EfcLatestMatchesTabsBindingImpl;
import io.velbetia.gamechanger.databinding.FeaturedMatchOptionOneBindingImpl;
import io.velbetia.gamechanger.databinding.FixtureMatchOptionOneBindingImpl;
import io.velbetia.gamechanger.databinding.FixtureMatchOptionThreeBindingImpl;
import io.velbetia.gamechanger.databinding.FixtureMatchOptionTwoBindingImpl;
import io.velbetia.gamechanger.databinding.FixtureResultOptionOneBindingImpl;
import io.velbetia.gamechanger.databinding.FixtureResultOptionThreeBindingImpl;
import io.velbetia.gamechanger.databinding.FixtureResultOptionTwoBindingImpl;
import io.velbetia.gamechanger.databinding.FragmentAggregatedFixturesObjectBindingImpl;
import io.velbetia.gamechanger.databinding.FragmentShopBindingImpl;
import io.velbetia.gamechanger.databinding.FragmentTicketsBindingImpl;
import io.velbetia.gamechanger.databinding.ItemNewsCardBindingImpl;
import io.velbetia.gamechanger.databinding.ItemViewArticleBindingImpl;
import io.velbetia.gamechanger.databinding.ItemViewMomentBindingImpl;
import io.velbetia.gamechanger.databinding.ItemViewStatBindingImpl;
import io.velbetia.gamechanger.databinding.ItemViewVideoBindingImpl;
import io.velbetia.gamechanger.databinding.LatestHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.LayoutCountdownBindingImpl;
import io.velbetia.gamechanger.databinding.LayoutOnboardingLogoBindingImpl;
import io.velbetia.gamechanger.databinding.LineupPredictorFormationPickerItemBindingImpl;
import io.velbetia.gamechanger.databinding.MatchDayTakeoverItemBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreActivityBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreCommentaryFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreEmptyBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreFormFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreFormMatchItemBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreLatestNewsFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentrePredictionsFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreStatsFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreTeamTabBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreTitleBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGameHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGameItemBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGamesFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchCentreWatchFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ProMatchesSeparatorBindingImpl;
import io.velbetia.gamechanger.databinding.ProTableColumnsBindingImpl;
import io.velbetia.gamechanger.databinding.ProTableFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ProTableRowBindingImpl;
import io.velbetia.gamechanger.databinding.ProTeamTabsFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.ShowAllNewsButtonItemBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseFixtureHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseFragmentLfcBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseItemBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseItemSmallBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseMatchCollapsingHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseMatchesRecyclerItemBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowsePlayerHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowsePlaylistHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseSquadRecyclerItemBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2BrowseTextCollapsingHeaderBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2FixtureBrowseFragmentLfcBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2LatestMatchItemBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2LatestPlayerItemBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2NextLiveMatchHeroBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2PlayerBrowseFragmentLfcBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2PlaylistFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2ScheduleFeaturedFragmentBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2ScheduleItemBindingImpl;
import io.velbetia.gamechanger.databinding.Videos2ScheduleStreamItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the DataBinderMapper contract for the layouts of this module only. Every table it
 * reads is static, so all instances behave alike and share the same lookups. Each layout takes
 * part through four linked entries: an internal id constant, a resource-id mapping in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper whose block matches that id, and a tag entry in
 * InnerLayoutIdLookup. Dropping the lookup entry or the case makes getDataBinder return null for
 * that layout. Dropping the tag entry makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as "not handled here". An id of 0 would therefore be indistinguishable
   * from an unknown layout. The values run densely from 1 to 87 in alphabetical order of layout
   * name, which is what lets a plain division pick the helper method.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_AGGREGATEDCONDENSEDMATCHITEM = 2;

  private static final int LAYOUT_AGGREGATEDFEATUREDMATCH = 3;

  private static final int LAYOUT_AGGREGATEDMATCHITEM = 4;

  private static final int LAYOUT_AGGREGATEDNEWSHEADER = 5;

  private static final int LAYOUT_AGGREGATEDNEWSITEM = 6;

  private static final int LAYOUT_AGGREGATEDNEWSITEMHORIZONTAL = 7;

  private static final int LAYOUT_AGGREGATEDPROMOITEM = 8;

  private static final int LAYOUT_CONTENTWIDGETMATCHITEMHERO = 9;

  private static final int LAYOUT_CONTENTWIDGETMATCHITEMLARGE = 10;

  private static final int LAYOUT_CONTENTWIDGETMATCHITEMMEDIUM = 11;

  private static final int LAYOUT_CONTENTWIDGETMATCHITEMSMALL = 12;

  private static final int LAYOUT_CONTENTWIDGETMYMATCHDAY = 13;

  private static final int LAYOUT_CONTENTWIDGETNEWSITEM = 14;

  private static final int LAYOUT_CONTENTWIDGETNEWSITEMCOVER = 15;

  private static final int LAYOUT_CONTENTWIDGETNEWSITEMSMALL = 16;

  private static final int LAYOUT_CONTENTWIDGETNEWSITEMSMALLCOVER = 17;

  private static final int LAYOUT_CONTENTWIDGETVIDEOITEM = 18;

  private static final int LAYOUT_CONTENTWIDGETVIDEOITEMCOVER = 19;

  private static final int LAYOUT_CONTENTWIDGETVIDEOITEMSMALLCOVER = 20;

  private static final int LAYOUT_EFCHEADER = 21;

  private static final int LAYOUT_EFCLATESTAGGREGATEDHEADER = 22;

  private static final int LAYOUT_EFCLATESTFAVPLAYERS = 23;

  private static final int LAYOUT_EFCLATESTMATCHITEM = 24;

  private static final int LAYOUT_EFCLATESTMATCHMAIN = 25;

  private static final int LAYOUT_EFCLATESTMATCHES = 26;

  private static final int LAYOUT_EFCLATESTMATCHESTABS = 27;

  private static final int LAYOUT_FEATUREDMATCHOPTIONONE = 28;

  /**
   * The one, three, two order of these three constants, and of the fixture_result ones after them,
   * follows the alphabetical sort of the layout names, not any numeric meaning. The ids only have
   * to be unique, dense, and equal to the case labels in the helpers.
   */
  private static final int LAYOUT_FIXTUREMATCHOPTIONONE = 29;

  private static final int LAYOUT_FIXTUREMATCHOPTIONTHREE = 30;

  private static final int LAYOUT_FIXTUREMATCHOPTIONTWO = 31;

  private static final int LAYOUT_FIXTURERESULTOPTIONONE = 32;

  private static final int LAYOUT_FIXTURERESULTOPTIONTHREE = 33;

  private static final int LAYOUT_FIXTURERESULTOPTIONTWO = 34;

  private static final int LAYOUT_FRAGMENTAGGREGATEDFIXTURESOBJECT = 35;

  private static final int LAYOUT_FRAGMENTSHOP = 36;

  private static final int LAYOUT_FRAGMENTTICKETS = 37;

  private static final int LAYOUT_ITEMNEWSCARD = 38;

  private static final int LAYOUT_ITEMVIEWARTICLE = 39;

  private static final int LAYOUT_ITEMVIEWMOMENT = 40;

  private static final int LAYOUT_ITEMVIEWSTAT = 41;

  private static final int LAYOUT_ITEMVIEWVIDEO = 42;

  private static final int LAYOUT_LATESTHEADER = 43;

  private static final int LAYOUT_LAYOUTCOUNTDOWN = 44;

  private static final int LAYOUT_LAYOUTONBOARDINGLOGO = 45;

  private static final int LAYOUT_LINEUPPREDICTORFORMATIONPICKERITEM = 46;

  private static final int LAYOUT_MATCHDAYTAKEOVERITEM = 47;

  private static final int LAYOUT_PROMATCHCENTREACTIVITY = 48;

  private static final int LAYOUT_PROMATCHCENTRECOMMENTARYFRAGMENT = 49;

  /**
   * This is the last id in the first block: (50 - 1) / 50 = 0, so internalGetViewDataBinding0
   * serves it, and its case must stay in that method.
   */
  private static final int LAYOUT_PROMATCHCENTREEMPTY = 50;

  /**
   * This is the first id of the second block: (51 - 1) / 50 = 1 routes it to
   * internalGetViewDataBinding1. Inserting a layout that sorts before this one renumbers every
   * later constant. The layout now at 50 would become 51 and cross the boundary, so its case would
   * have to move to the second helper as well.
   */
  private static final int LAYOUT_PROMATCHCENTREFORMFRAGMENT = 51;

  private static final int LAYOUT_PROMATCHCENTREFORMMATCHITEM = 52;

  private static final int LAYOUT_PROMATCHCENTRELATESTNEWSFRAGMENT = 53;

  private static final int LAYOUT_PROMATCHCENTREPREDICTIONSFRAGMENT = 54;

  private static final int LAYOUT_PROMATCHCENTRESTATSFRAGMENT = 55;

  private static final int LAYOUT_PROMATCHCENTRETEAMTAB = 56;

  private static final int LAYOUT_PROMATCHCENTRETITLE = 57;

  private static final int LAYOUT_PROMATCHCENTRETODAYSGAMEHEADER = 58;

  private static final int LAYOUT_PROMATCHCENTRETODAYSGAMEITEM = 59;

  private static final int LAYOUT_PROMATCHCENTRETODAYSGAMESFRAGMENT = 60;

  private static final int LAYOUT_PROMATCHCENTREWATCHFRAGMENT = 61;

  private static final int LAYOUT_PROMATCHESSEPARATOR = 62;

  private static final int LAYOUT_PROTABLECOLUMNS = 63;

  private static final int LAYOUT_PROTABLEFRAGMENT = 64;

  private static final int LAYOUT_PROTABLEROW = 65;

  private static final int LAYOUT_PROTEAMTABSFRAGMENT = 66;

  private static final int LAYOUT_SHOWALLNEWSBUTTONITEM = 67;

  private static final int LAYOUT_VIDEOS2BROWSEFIXTUREHEADER = 68;

  private static final int LAYOUT_VIDEOS2BROWSEFRAGMENT = 69;

  /**
   * This id is separate from LAYOUT_VIDEOS2BROWSEFRAGMENT (69). The two layouts get distinct ids,
   * distinct switch cases, distinct tags and distinct binding classes, even though their names
   * share a prefix.
   */
  private static final int LAYOUT_VIDEOS2BROWSEFRAGMENTLFC = 70;

  private static final int LAYOUT_VIDEOS2BROWSEITEM = 71;

  private static final int LAYOUT_VIDEOS2BROWSEITEMSMALL = 72;

  private static final int LAYOUT_VIDEOS2BROWSEMATCHCOLLAPSINGHEADER = 73;

  private static final int LAYOUT_VIDEOS2BROWSEMATCHESRECYCLERITEM = 74;

  private static final int LAYOUT_VIDEOS2BROWSEPLAYERHEADER = 75;

  private static final int LAYOUT_VIDEOS2BROWSEPLAYLISTHEADER = 76;

  private static final int LAYOUT_VIDEOS2BROWSESQUADRECYCLERITEM = 77;

  private static final int LAYOUT_VIDEOS2BROWSETEXTCOLLAPSINGHEADER = 78;

  private static final int LAYOUT_VIDEOS2FIXTUREBROWSEFRAGMENTLFC = 79;

  private static final int LAYOUT_VIDEOS2LATESTMATCHITEM = 80;

  private static final int LAYOUT_VIDEOS2LATESTPLAYERITEM = 81;

  private static final int LAYOUT_VIDEOS2NEXTLIVEMATCHHERO = 82;

  private static final int LAYOUT_VIDEOS2PLAYERBROWSEFRAGMENTLFC = 83;

  private static final int LAYOUT_VIDEOS2PLAYLISTFRAGMENT = 84;

  private static final int LAYOUT_VIDEOS2SCHEDULEFEATUREDFRAGMENT = 85;

  private static final int LAYOUT_VIDEOS2SCHEDULEITEM = 86;

  /**
   * This is the highest id: (87 - 1) / 50 = 1, so it is still in the second helper. A block index
   * of 2 would need an id of 101 or more. getDataBinder has no case for that index, so such a
   * layout would resolve to null.
   */
  private static final int LAYOUT_VIDEOS2SCHEDULESTREAMITEM = 87;

  /**
   * Translates an R.layout resource id (the keys) into the dense internal id (the values) that the
   * helper switches use. Resource ids are large values, so they cannot drive a compact switch
   * directly, and this table bridges them. The initial capacity of 87 equals the number of puts
   * below, so the backing arrays need no growth while the static block runs. Each get is a binary
   * search over the sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(87);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each put pairs one layout resource with its constant. A layout left out here makes get
    // return 0, and getDataBinder then returns null even if a helper case exists for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    // The class only stores the resource ids read from R.layout and never depends on their numeric
    // values. Two puts with the same resource key would leave only the later internal id in the
    // table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregated_condensed_match_item, LAYOUT_AGGREGATEDCONDENSEDMATCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregated_featured_match, LAYOUT_AGGREGATEDFEATUREDMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregated_match_item, LAYOUT_AGGREGATEDMATCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregated_news_header, LAYOUT_AGGREGATEDNEWSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregated_news_item, LAYOUT_AGGREGATEDNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregated_news_item_horizontal, LAYOUT_AGGREGATEDNEWSITEMHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregated_promo_item, LAYOUT_AGGREGATEDPROMOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_match_item_hero, LAYOUT_CONTENTWIDGETMATCHITEMHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_match_item_large, LAYOUT_CONTENTWIDGETMATCHITEMLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_match_item_medium, LAYOUT_CONTENTWIDGETMATCHITEMMEDIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_match_item_small, LAYOUT_CONTENTWIDGETMATCHITEMSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_my_matchday, LAYOUT_CONTENTWIDGETMYMATCHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_news_item, LAYOUT_CONTENTWIDGETNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_news_item_cover, LAYOUT_CONTENTWIDGETNEWSITEMCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_news_item_small, LAYOUT_CONTENTWIDGETNEWSITEMSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_news_item_small_cover, LAYOUT_CONTENTWIDGETNEWSITEMSMALLCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_video_item, LAYOUT_CONTENTWIDGETVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_video_item_cover, LAYOUT_CONTENTWIDGETVIDEOITEMCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_widget_video_item_small_cover, LAYOUT_CONTENTWIDGETVIDEOITEMSMALLCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.efc_header, LAYOUT_EFCHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.efc_latest_aggregated_header, LAYOUT_EFCLATESTAGGREGATEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.efc_latest_fav_players, LAYOUT_EFCLATESTFAVPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.efc_latest_match_item, LAYOUT_EFCLATESTMATCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.efc_latest_match_main, LAYOUT_EFCLATESTMATCHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.efc_latest_matches, LAYOUT_EFCLATESTMATCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.efc_latest_matches_tabs, LAYOUT_EFCLATESTMATCHESTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.featured_match_option_one, LAYOUT_FEATUREDMATCHOPTIONONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fixture_match_option_one, LAYOUT_FIXTUREMATCHOPTIONONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fixture_match_option_three, LAYOUT_FIXTUREMATCHOPTIONTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fixture_match_option_two, LAYOUT_FIXTUREMATCHOPTIONTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fixture_result_option_one, LAYOUT_FIXTURERESULTOPTIONONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fixture_result_option_three, LAYOUT_FIXTURERESULTOPTIONTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fixture_result_option_two, LAYOUT_FIXTURERESULTOPTIONTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aggregated_fixtures_object, LAYOUT_FRAGMENTAGGREGATEDFIXTURESOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tickets, LAYOUT_FRAGMENTTICKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_card, LAYOUT_ITEMNEWSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_article, LAYOUT_ITEMVIEWARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_moment, LAYOUT_ITEMVIEWMOMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_stat, LAYOUT_ITEMVIEWSTAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_video, LAYOUT_ITEMVIEWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.latest_header, LAYOUT_LATESTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_countdown, LAYOUT_LAYOUTCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onboarding_logo, LAYOUT_LAYOUTONBOARDINGLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lineup_predictor_formation_picker_item, LAYOUT_LINEUPPREDICTORFORMATIONPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.match_day_takeover_item, LAYOUT_MATCHDAYTAKEOVERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_activity, LAYOUT_PROMATCHCENTREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_commentary_fragment, LAYOUT_PROMATCHCENTRECOMMENTARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_empty, LAYOUT_PROMATCHCENTREEMPTY);
    // This put maps pro_match_centre_form_fragment to 51, the first internal id served by
    // internalGetViewDataBinding1. Every put above this one feeds the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_form_fragment, LAYOUT_PROMATCHCENTREFORMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_form_match_item, LAYOUT_PROMATCHCENTREFORMMATCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_latest_news_fragment, LAYOUT_PROMATCHCENTRELATESTNEWSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_predictions_fragment, LAYOUT_PROMATCHCENTREPREDICTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_stats_fragment, LAYOUT_PROMATCHCENTRESTATSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_team_tab, LAYOUT_PROMATCHCENTRETEAMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_title, LAYOUT_PROMATCHCENTRETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_todays_game_header, LAYOUT_PROMATCHCENTRETODAYSGAMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_todays_game_item, LAYOUT_PROMATCHCENTRETODAYSGAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_todays_games_fragment, LAYOUT_PROMATCHCENTRETODAYSGAMESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_match_centre_watch_fragment, LAYOUT_PROMATCHCENTREWATCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_matches_separator, LAYOUT_PROMATCHESSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_table_columns, LAYOUT_PROTABLECOLUMNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_table_fragment, LAYOUT_PROTABLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_table_row, LAYOUT_PROTABLEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_team_tabs_fragment, LAYOUT_PROTEAMTABSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_all_news_button_item, LAYOUT_SHOWALLNEWSBUTTONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_fixture_header, LAYOUT_VIDEOS2BROWSEFIXTUREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_fragment, LAYOUT_VIDEOS2BROWSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_fragment_lfc, LAYOUT_VIDEOS2BROWSEFRAGMENTLFC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_item, LAYOUT_VIDEOS2BROWSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_item_small, LAYOUT_VIDEOS2BROWSEITEMSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_match_collapsing_header, LAYOUT_VIDEOS2BROWSEMATCHCOLLAPSINGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_matches_recycler_item, LAYOUT_VIDEOS2BROWSEMATCHESRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_player_header, LAYOUT_VIDEOS2BROWSEPLAYERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_playlist_header, LAYOUT_VIDEOS2BROWSEPLAYLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_squad_recycler_item, LAYOUT_VIDEOS2BROWSESQUADRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_browse_text_collapsing_header, LAYOUT_VIDEOS2BROWSETEXTCOLLAPSINGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_fixture_browse_fragment_lfc, LAYOUT_VIDEOS2FIXTUREBROWSEFRAGMENTLFC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_latest_match_item, LAYOUT_VIDEOS2LATESTMATCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_latest_player_item, LAYOUT_VIDEOS2LATESTPLAYERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_next_live_match_hero, LAYOUT_VIDEOS2NEXTLIVEMATCHHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_player_browse_fragment_lfc, LAYOUT_VIDEOS2PLAYERBROWSEFRAGMENTLFC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_playlist_fragment, LAYOUT_VIDEOS2PLAYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_schedule_featured_fragment, LAYOUT_VIDEOS2SCHEDULEFEATUREDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_schedule_item, LAYOUT_VIDEOS2SCHEDULEITEM);
    // The final put maps the last layout to 87. After this line the table holds exactly 87 pairs,
    // and nothing in the class writes to it again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.videos2_schedule_stream_item, LAYOUT_VIDEOS2SCHEDULESTREAMITEM);
  }

  /**
   * Builds the binding for internal ids 1 through 50. Each case accepts the view only when its tag
   * equals the exact string for that layout, then constructs the matching BindingImpl from the
   * component and the view. Any other tag throws IllegalArgumentException naming the expected
   * layout and the tag received. Ids outside 1–50 match no case and fall through to null, but
   * getDataBinder's block arithmetic only sends this range here.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // No case falls through to the next one, because every path inside a case ends in either a
    // return or a throw.
    switch(internalId) {
      case  LAYOUT_ACTIVITYMAIN: {
        // Putting the literal on the left of equals means a tag of another type, such as an
        // Integer, simply fails the comparison instead of causing a cast error. A null tag cannot
        // arrive here because getDataBinder rejects it first.
        if ("layout/activity_main_0".equals(tag)) {
          // The component is forwarded exactly as getDataBinder received it, without any check or
          // substitution, together with the tagged root view.
          return new ActivityMainBindingImpl(component, view);
        }
        // The message carries both the layout name and the received tag, which shows what was
        // actually attached when a view from one layout is bound with another's id. Example: a
        // view tagged "layout/fragment_shop_0" passed with activity_main's resource id maps to
        // internal id 1, fails this check, and reports that tag.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_AGGREGATEDCONDENSEDMATCHITEM: {
        if ("layout/aggregated_condensed_match_item_0".equals(tag)) {
          return new AggregatedCondensedMatchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aggregated_condensed_match_item is invalid. Received: " + tag);
      }
      case  LAYOUT_AGGREGATEDFEATUREDMATCH: {
        if ("layout/aggregated_featured_match_0".equals(tag)) {
          return new AggregatedFeaturedMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aggregated_featured_match is invalid. Received: " + tag);
      }
      case  LAYOUT_AGGREGATEDMATCHITEM: {
        if ("layout/aggregated_match_item_0".equals(tag)) {
          return new AggregatedMatchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aggregated_match_item is invalid. Received: " + tag);
      }
      case  LAYOUT_AGGREGATEDNEWSHEADER: {
        if ("layout/aggregated_news_header_0".equals(tag)) {
          return new AggregatedNewsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aggregated_news_header is invalid. Received: " + tag);
      }
      case  LAYOUT_AGGREGATEDNEWSITEM: {
        if ("layout/aggregated_news_item_0".equals(tag)) {
          return new AggregatedNewsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aggregated_news_item is invalid. Received: " + tag);
      }
      case  LAYOUT_AGGREGATEDNEWSITEMHORIZONTAL: {
        if ("layout/aggregated_news_item_horizontal_0".equals(tag)) {
          return new AggregatedNewsItemHorizontalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aggregated_news_item_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_AGGREGATEDPROMOITEM: {
        if ("layout/aggregated_promo_item_0".equals(tag)) {
          return new AggregatedPromoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for aggregated_promo_item is invalid. Received: " + tag);
      }
      // The hero, large, medium and small match item variants (ids 9 to 12) are separate layouts
      // with separate tags. The tag check rejects a view inflated from one size when it is bound
      // as another.
      case  LAYOUT_CONTENTWIDGETMATCHITEMHERO: {
        if ("layout/content_widget_match_item_hero_0".equals(tag)) {
          return new ContentWidgetMatchItemHeroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_match_item_hero is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETMATCHITEMLARGE: {
        if ("layout/content_widget_match_item_large_0".equals(tag)) {
          return new ContentWidgetMatchItemLargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_match_item_large is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETMATCHITEMMEDIUM: {
        if ("layout/content_widget_match_item_medium_0".equals(tag)) {
          return new ContentWidgetMatchItemMediumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_match_item_medium is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETMATCHITEMSMALL: {
        if ("layout/content_widget_match_item_small_0".equals(tag)) {
          return new ContentWidgetMatchItemSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_match_item_small is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETMYMATCHDAY: {
        if ("layout/content_widget_my_matchday_0".equals(tag)) {
          return new ContentWidgetMyMatchdayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_my_matchday is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETNEWSITEM: {
        if ("layout/content_widget_news_item_0".equals(tag)) {
          return new ContentWidgetNewsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_news_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETNEWSITEMCOVER: {
        if ("layout/content_widget_news_item_cover_0".equals(tag)) {
          return new ContentWidgetNewsItemCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_news_item_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETNEWSITEMSMALL: {
        if ("layout/content_widget_news_item_small_0".equals(tag)) {
          return new ContentWidgetNewsItemSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_news_item_small is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETNEWSITEMSMALLCOVER: {
        if ("layout/content_widget_news_item_small_cover_0".equals(tag)) {
          return new ContentWidgetNewsItemSmallCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_news_item_small_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETVIDEOITEM: {
        if ("layout/content_widget_video_item_0".equals(tag)) {
          return new ContentWidgetVideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETVIDEOITEMCOVER: {
        if ("layout/content_widget_video_item_cover_0".equals(tag)) {
          return new ContentWidgetVideoItemCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_video_item_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTWIDGETVIDEOITEMSMALLCOVER: {
        if ("layout/content_widget_video_item_small_cover_0".equals(tag)) {
          return new ContentWidgetVideoItemSmallCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_widget_video_item_small_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_EFCHEADER: {
        if ("layout/efc_header_0".equals(tag)) {
          return new EfcHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for efc_header is invalid. Received: " + tag);
      }
      case  LAYOUT_EFCLATESTAGGREGATEDHEADER: {
        if ("layout/efc_latest_aggregated_header_0".equals(tag)) {
          return new EfcLatestAggregatedHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for efc_latest_aggregated_header is invalid. Received: " + tag);
      }
      case  LAYOUT_EFCLATESTFAVPLAYERS: {
        if ("layout/efc_latest_fav_players_0".equals(tag)) {
          return new EfcLatestFavPlayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for efc_latest_fav_players is invalid. Received: " + tag);
      }
      case  LAYOUT_EFCLATESTMATCHITEM: {
        if ("layout/efc_latest_match_item_0".equals(tag)) {
          return new EfcLatestMatchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for efc_latest_match_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EFCLATESTMATCHMAIN: {
        if ("layout/efc_latest_match_main_0".equals(tag)) {
          return new EfcLatestMatchMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for efc_latest_match_main is invalid. Received: " + tag);
      }
      case  LAYOUT_EFCLATESTMATCHES: {
        if ("layout/efc_latest_matches_0".equals(tag)) {
          return new EfcLatestMatchesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for efc_latest_matches is invalid. Received: " + tag);
      }
      case  LAYOUT_EFCLATESTMATCHESTABS: {
        if ("layout/efc_latest_matches_tabs_0".equals(tag)) {
          return new EfcLatestMatchesTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for efc_latest_matches_tabs is invalid. Received: " + tag);
      }
      // As with every case in this helper, the tag literal here is the same string that
      // InnerLayoutIdLookup maps back to this layout. So getLayoutId on a valid tag and
      // getDataBinder on the resulting id agree.
      case  LAYOUT_FEATUREDMATCHOPTIONONE: {
        if ("layout/featured_match_option_one_0".equals(tag)) {
          return new FeaturedMatchOptionOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for featured_match_option_one is invalid. Received: " + tag);
      }
      case  LAYOUT_FIXTUREMATCHOPTIONONE: {
        if ("layout/fixture_match_option_one_0".equals(tag)) {
          return new FixtureMatchOptionOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fixture_match_option_one is invalid. Received: " + tag);
      }
      case  LAYOUT_FIXTUREMATCHOPTIONTHREE: {
        if ("layout/fixture_match_option_three_0".equals(tag)) {
          return new FixtureMatchOptionThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fixture_match_option_three is invalid. Received: " + tag);
      }
      case  LAYOUT_FIXTUREMATCHOPTIONTWO: {
        if ("layout/fixture_match_option_two_0".equals(tag)) {
          return new FixtureMatchOptionTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fixture_match_option_two is invalid. Received: " + tag);
      }
      case  LAYOUT_FIXTURERESULTOPTIONONE: {
        if ("layout/fixture_result_option_one_0".equals(tag)) {
          return new FixtureResultOptionOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fixture_result_option_one is invalid. Received: " + tag);
      }
      case  LAYOUT_FIXTURERESULTOPTIONTHREE: {
        if ("layout/fixture_result_option_three_0".equals(tag)) {
          return new FixtureResultOptionThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fixture_result_option_three is invalid. Received: " + tag);
      }
      case  LAYOUT_FIXTURERESULTOPTIONTWO: {
        if ("layout/fixture_result_option_two_0".equals(tag)) {
          return new FixtureResultOptionTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fixture_result_option_two is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAGGREGATEDFIXTURESOBJECT: {
        if ("layout/fragment_aggregated_fixtures_object_0".equals(tag)) {
          return new FragmentAggregatedFixturesObjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_aggregated_fixtures_object is invalid. Received: " + tag);
      }
      // Example path: getLayoutId("layout/fragment_shop_0") gives R.layout.fragment_shop, the
      // lookup turns that into 36, and (36 - 1) / 50 = 0 sends it to this helper. The same tag
      // then passes this check.
      case  LAYOUT_FRAGMENTSHOP: {
        if ("layout/fragment_shop_0".equals(tag)) {
          return new FragmentShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTICKETS: {
        if ("layout/fragment_tickets_0".equals(tag)) {
          return new FragmentTicketsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tickets is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWSCARD: {
        if ("layout/item_news_card_0".equals(tag)) {
          return new ItemNewsCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWARTICLE: {
        if ("layout/item_view_article_0".equals(tag)) {
          return new ItemViewArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_article is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWMOMENT: {
        if ("layout/item_view_moment_0".equals(tag)) {
          return new ItemViewMomentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_moment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWSTAT: {
        if ("layout/item_view_stat_0".equals(tag)) {
          return new ItemViewStatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_stat is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWVIDEO: {
        if ("layout/item_view_video_0".equals(tag)) {
          return new ItemViewVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_video is invalid. Received: " + tag);
      }
      case  LAYOUT_LATESTHEADER: {
        if ("layout/latest_header_0".equals(tag)) {
          return new LatestHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for latest_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOUNTDOWN: {
        if ("layout/layout_countdown_0".equals(tag)) {
          return new LayoutCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTONBOARDINGLOGO: {
        if ("layout/layout_onboarding_logo_0".equals(tag)) {
          return new LayoutOnboardingLogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_onboarding_logo is invalid. Received: " + tag);
      }
      case  LAYOUT_LINEUPPREDICTORFORMATIONPICKERITEM: {
        if ("layout/lineup_predictor_formation_picker_item_0".equals(tag)) {
          return new LineupPredictorFormationPickerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lineup_predictor_formation_picker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MATCHDAYTAKEOVERITEM: {
        if ("layout/match_day_takeover_item_0".equals(tag)) {
          return new MatchDayTakeoverItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for match_day_takeover_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTREACTIVITY: {
        if ("layout/pro_match_centre_activity_0".equals(tag)) {
          return new ProMatchCentreActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTRECOMMENTARYFRAGMENT: {
        if ("layout/pro_match_centre_commentary_fragment_0".equals(tag)) {
          return new ProMatchCentreCommentaryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_commentary_fragment is invalid. Received: " + tag);
      }
      // This is the last case of this helper (id 50). Its neighbour pro_match_centre_form_fragment
      // lives in the other helper, so cases near this boundary are the ones that change method
      // when ids are renumbered.
      case  LAYOUT_PROMATCHCENTREEMPTY: {
        if ("layout/pro_match_centre_empty_0".equals(tag)) {
          return new ProMatchCentreEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_empty is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that no case above matches. getDataBinder sends only ids 1–50
    // here, and each of those has a case, so calls from that method never end on this line.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 through 87, using the same check-the-tag-then-construct
   * rule as internalGetViewDataBinding0. getDataBinder picks this method when (id - 1) / 50 equals
   * 1. For example, pro_table_fragment is id 64, and 63 / 50 = 1. An id below 51 passed here finds
   * no case and returns null.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // This is the first case of the second block. Its tag comparison and failure message have
      // the same form as in the first helper; only the layout name differs.
      case  LAYOUT_PROMATCHCENTREFORMFRAGMENT: {
        if ("layout/pro_match_centre_form_fragment_0".equals(tag)) {
          return new ProMatchCentreFormFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_form_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTREFORMMATCHITEM: {
        if ("layout/pro_match_centre_form_match_item_0".equals(tag)) {
          return new ProMatchCentreFormMatchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_form_match_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTRELATESTNEWSFRAGMENT: {
        if ("layout/pro_match_centre_latest_news_fragment_0".equals(tag)) {
          return new ProMatchCentreLatestNewsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_latest_news_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTREPREDICTIONSFRAGMENT: {
        if ("layout/pro_match_centre_predictions_fragment_0".equals(tag)) {
          return new ProMatchCentrePredictionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_predictions_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTRESTATSFRAGMENT: {
        if ("layout/pro_match_centre_stats_fragment_0".equals(tag)) {
          return new ProMatchCentreStatsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_stats_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTRETEAMTAB: {
        if ("layout/pro_match_centre_team_tab_0".equals(tag)) {
          return new ProMatchCentreTeamTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_team_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTRETITLE: {
        if ("layout/pro_match_centre_title_0".equals(tag)) {
          return new ProMatchCentreTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_title is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTRETODAYSGAMEHEADER: {
        if ("layout/pro_match_centre_todays_game_header_0".equals(tag)) {
          return new ProMatchCentreTodaysGameHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_todays_game_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTRETODAYSGAMEITEM: {
        if ("layout/pro_match_centre_todays_game_item_0".equals(tag)) {
          return new ProMatchCentreTodaysGameItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_todays_game_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTRETODAYSGAMESFRAGMENT: {
        if ("layout/pro_match_centre_todays_games_fragment_0".equals(tag)) {
          return new ProMatchCentreTodaysGamesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_todays_games_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHCENTREWATCHFRAGMENT: {
        if ("layout/pro_match_centre_watch_fragment_0".equals(tag)) {
          return new ProMatchCentreWatchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_match_centre_watch_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMATCHESSEPARATOR: {
        if ("layout/pro_matches_separator_0".equals(tag)) {
          return new ProMatchesSeparatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_matches_separator is invalid. Received: " + tag);
      }
      case  LAYOUT_PROTABLECOLUMNS: {
        if ("layout/pro_table_columns_0".equals(tag)) {
          return new ProTableColumnsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_table_columns is invalid. Received: " + tag);
      }
      case  LAYOUT_PROTABLEFRAGMENT: {
        if ("layout/pro_table_fragment_0".equals(tag)) {
          return new ProTableFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_table_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROTABLEROW: {
        if ("layout/pro_table_row_0".equals(tag)) {
          return new ProTableRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_table_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PROTEAMTABSFRAGMENT: {
        if ("layout/pro_team_tabs_fragment_0".equals(tag)) {
          return new ProTeamTabsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pro_team_tabs_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOWALLNEWSBUTTONITEM: {
        if ("layout/show_all_news_button_item_0".equals(tag)) {
          return new ShowAllNewsButtonItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for show_all_news_button_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSEFIXTUREHEADER: {
        if ("layout/videos2_browse_fixture_header_0".equals(tag)) {
          return new Videos2BrowseFixtureHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_fixture_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSEFRAGMENT: {
        if ("layout/videos2_browse_fragment_0".equals(tag)) {
          return new Videos2BrowseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_fragment is invalid. Received: " + tag);
      }
      // The two videos2 browse fragment layouts, with and without the lfc suffix, have distinct
      // ids (69 and 70) and distinct tags. Each view's tag must match the layout it was actually
      // inflated from.
      case  LAYOUT_VIDEOS2BROWSEFRAGMENTLFC: {
        if ("layout/videos2_browse_fragment_lfc_0".equals(tag)) {
          return new Videos2BrowseFragmentLfcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_fragment_lfc is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSEITEM: {
        if ("layout/videos2_browse_item_0".equals(tag)) {
          return new Videos2BrowseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSEITEMSMALL: {
        if ("layout/videos2_browse_item_small_0".equals(tag)) {
          return new Videos2BrowseItemSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_item_small is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSEMATCHCOLLAPSINGHEADER: {
        if ("layout/videos2_browse_match_collapsing_header_0".equals(tag)) {
          return new Videos2BrowseMatchCollapsingHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_match_collapsing_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSEMATCHESRECYCLERITEM: {
        if ("layout/videos2_browse_matches_recycler_item_0".equals(tag)) {
          return new Videos2BrowseMatchesRecyclerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_matches_recycler_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSEPLAYERHEADER: {
        if ("layout/videos2_browse_player_header_0".equals(tag)) {
          return new Videos2BrowsePlayerHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_player_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSEPLAYLISTHEADER: {
        if ("layout/videos2_browse_playlist_header_0".equals(tag)) {
          return new Videos2BrowsePlaylistHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_playlist_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSESQUADRECYCLERITEM: {
        if ("layout/videos2_browse_squad_recycler_item_0".equals(tag)) {
          return new Videos2BrowseSquadRecyclerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_squad_recycler_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2BROWSETEXTCOLLAPSINGHEADER: {
        if ("layout/videos2_browse_text_collapsing_header_0".equals(tag)) {
          return new Videos2BrowseTextCollapsingHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_browse_text_collapsing_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2FIXTUREBROWSEFRAGMENTLFC: {
        if ("layout/videos2_fixture_browse_fragment_lfc_0".equals(tag)) {
          return new Videos2FixtureBrowseFragmentLfcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_fixture_browse_fragment_lfc is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2LATESTMATCHITEM: {
        if ("layout/videos2_latest_match_item_0".equals(tag)) {
          return new Videos2LatestMatchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_latest_match_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2LATESTPLAYERITEM: {
        if ("layout/videos2_latest_player_item_0".equals(tag)) {
          return new Videos2LatestPlayerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_latest_player_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2NEXTLIVEMATCHHERO: {
        if ("layout/videos2_next_live_match_hero_0".equals(tag)) {
          return new Videos2NextLiveMatchHeroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_next_live_match_hero is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2PLAYERBROWSEFRAGMENTLFC: {
        if ("layout/videos2_player_browse_fragment_lfc_0".equals(tag)) {
          return new Videos2PlayerBrowseFragmentLfcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_player_browse_fragment_lfc is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2PLAYLISTFRAGMENT: {
        if ("layout/videos2_playlist_fragment_0".equals(tag)) {
          return new Videos2PlaylistFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_playlist_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2SCHEDULEFEATUREDFRAGMENT: {
        if ("layout/videos2_schedule_featured_fragment_0".equals(tag)) {
          return new Videos2ScheduleFeaturedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_schedule_featured_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOS2SCHEDULEITEM: {
        if ("layout/videos2_schedule_item_0".equals(tag)) {
          return new Videos2ScheduleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_schedule_item is invalid. Received: " + tag);
      }
      // This is the highest id, 87. A layout sorting after this one would take id 88 and still
      // land in this helper, since 87 / 50 = 1. Only from id 101 onward would a third helper and a
      // third switch case in getDataBinder be needed.
      case  LAYOUT_VIDEOS2SCHEDULESTREAMITEM: {
        if ("layout/videos2_schedule_stream_item_0".equals(tag)) {
          return new Videos2ScheduleStreamItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for videos2_schedule_stream_item is invalid. Received: " + tag);
      }
    }
    // Reached for ids that have no case in this helper. getDataBinder sends only 51–87 here, and
    // each of those is covered, so that caller never receives null from this line.
    return null;
  }

  /**
   * Resolves a binding for a view inflated from layoutId. It maps the resource id to its internal
   * id, returns null if the layout is unknown, requires a non-null tag, then dispatches by block
   * of 50 to the helper that constructs the BindingImpl. Worked case: for R.layout.pro_table_row
   * the lookup gives 65, and (65 - 1) / 50 = 1. internalGetViewDataBinding1 then runs case 65 and
   * returns a ProTableRowBindingImpl if the tag is "layout/pro_table_row_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table yields 0 from SparseIntArray.get, and the next test treats
    // 0 as a layout this mapper does not handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive internal ids go further. For 0 the method skips straight to the final return
    // null without reading the view, so an unknown layout never reaches the tag check.
    if(localizedLayoutId > 0) {
      // The tag is read once, and the same object is passed to the helper, which compares it with
      // the expected string for that layout.
      final Object tag = view.getTag();
      // A known layout with an untagged view is an error, not a null result. The RuntimeException
      // is thrown before any helper runs, so the helpers never see a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split across helper methods in blocks of 50 layouts.
      switch((localizedLayoutId - 1) / 50) {
        // Internal ids 1–50 give a block index of 0. For example, 1 gives 0 / 50 = 0, and 50 gives
        // 49 / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Internal ids 51–87 give a block index of 1. For example, 51 gives 50 / 50 = 1, and 87
        // gives 86 / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Internal ids stop at 87, so the switch above always matches one of its two cases and
    // returns. This line is therefore reached only when the layout id was missing from the lookup.
    return null;
  }

  /**
   * Multi-view form of getDataBinder, taking an array of root views for one layout. It returns
   * null for a null or empty array and for an unknown layout. For a known layout it throws when
   * views[0] has no tag, and otherwise still returns null, because it calls no helper and
   * constructs no binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking for null and zero length first means views[0] below can be read without an index or
    // null-pointer error.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same resource-to-internal translation as in the single-view overload; 0 means
    // the layout is not one of the 87 handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here or at the early return, so callers of this overload
    // get null for any input that passes the tag check.
    return null;
  }

  /**
   * Maps a view tag string back to its layout resource id using InnerLayoutIdLookup. A null tag
   * and a tag missing from the map both return 0, so 0 is the single "no layout" answer. Example:
   * "layout/fragment_shop_0" returns R.layout.fragment_shop, which getDataBinder then turns into
   * internal id 36.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 early gives null the same answer as a miss. It also avoids touching
    // InnerLayoutIdLookup, so a null tag never causes that nested class to be initialised.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys here runs that nested class's static
    // initializer, which fills all 87 entries before this get executes.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is tested for null before unboxing. Unboxing a null result directly would throw
    // NullPointerException for every unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name recorded for a local binding id, or null when the id is absent. For
   * example, 7 gives "fixture", while 35 gives null because the table stops at 34. Negative ids
   * also miss and return null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access here runs InnerBrLookup's static initializer, so the table is built when
    // this method is first called rather than when the mapper class loads.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Declares the other mappers this one relies on. The list holds one entry, the base adapters
   * DataBinderMapperImpl. Both the list and the mapper instance are created anew on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl. Without the package prefix, the reference would resolve to this class
    // itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. As a nested static class it is initialised
   * on first use, not together with the outer class, so the table is built only once an id is
   * actually converted.
   */
  private static class InnerBrLookup {
    /**
     * Sized to 35, the number of entries put below. The keys run from 0 to 34 without gaps, so
     * each lookup is a binary search over a short sorted array.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      // Key 0 maps to "_all", the name data binding uses for a change to every property. The named
      // properties that follow are numbered from 1 in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "broadcastInfo");
      sKeys.put(2, "club");
      sKeys.put(3, "darkMode");
      sKeys.put(4, "darkText");
      sKeys.put(5, "directionUp");
      sKeys.put(6, "event");
      sKeys.put(7, "fixture");
      // fixture, fixture_2, fixture_3 and fixture_4 sit under four separate keys, 7 through 10.
      // They are distinct names, and none of them aliases another.
      sKeys.put(8, "fixture_2");
      sKeys.put(9, "fixture_3");
      sKeys.put(10, "fixture_4");
      sKeys.put(11, "formation");
      sKeys.put(12, "headerText");
      sKeys.put(13, "headerTextItalic");
      sKeys.put(14, "inCarousel");
      sKeys.put(15, "index");
      sKeys.put(16, "landscape");
      sKeys.put(17, "largeText");
      sKeys.put(18, "lineupPrediction");
      sKeys.put(19, "match");
      sKeys.put(20, "message");
      sKeys.put(21, "news");
      sKeys.put(22, "player");
      sKeys.put(23, "promo");
      sKeys.put(24, "scorePrediction");
      sKeys.put(25, "showBackButton");
      sKeys.put(26, "showingForm");
      sKeys.put(27, "streamActive");
      sKeys.put(28, "tableData");
      sKeys.put(29, "team");
      sKeys.put(30, "teamID");
      sKeys.put(31, "teamStanding");
      sKeys.put(32, "title");
      sKeys.put(33, "video");
      // This is the last entry, 34. Any id of 35 or more misses, and convertBrIdToString returns
      // null for it.
      sKeys.put(34, "videoData");
    }
  }

  /**
   * Holds the tag-to-resource map for getLayoutId. Like InnerBrLookup, it is a separate nested
   * class, so its HashMap is built on the first getLayoutId call with a non-null tag rather than
   * when the mapper loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 87 makes HashMap allocate a 128-slot table with a resize threshold of
     * 96 at the default 0.75 load factor, so the 87 puts below cause no rehash. The keys are the
     * same literal tags that the helper switches compare against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(87);

    static {
      // Each tag maps to the same R.layout value that INTERNAL_LAYOUT_ID_LOOKUP uses as a key. The
      // full package name refers to the same R class in this package. So getLayoutId(tag) followed
      // by getDataBinder reaches the case whose tag check accepts that very string.
      sKeys.put("layout/activity_main_0", io.velbetia.gamechanger.R.layout.activity_main);
      sKeys.put("layout/aggregated_condensed_match_item_0", io.velbetia.gamechanger.R.layout.aggregated_condensed_match_item);
      sKeys.put("layout/aggregated_featured_match_0", io.velbetia.gamechanger.R.layout.aggregated_featured_match);
      sKeys.put("layout/aggregated_match_item_0", io.velbetia.gamechanger.R.layout.aggregated_match_item);
      sKeys.put("layout/aggregated_news_header_0", io.velbetia.gamechanger.R.layout.aggregated_news_header);
      sKeys.put("layout/aggregated_news_item_0", io.velbetia.gamechanger.R.layout.aggregated_news_item);
      sKeys.put("layout/aggregated_news_item_horizontal_0", io.velbetia.gamechanger.R.layout.aggregated_news_item_horizontal);
      sKeys.put("layout/aggregated_promo_item_0", io.velbetia.gamechanger.R.layout.aggregated_promo_item);
      sKeys.put("layout/content_widget_match_item_hero_0", io.velbetia.gamechanger.R.layout.content_widget_match_item_hero);
      sKeys.put("layout/content_widget_match_item_large_0", io.velbetia.gamechanger.R.layout.content_widget_match_item_large);
      sKeys.put("layout/content_widget_match_item_medium_0", io.velbetia.gamechanger.R.layout.content_widget_match_item_medium);
      sKeys.put("layout/content_widget_match_item_small_0", io.velbetia.gamechanger.R.layout.content_widget_match_item_small);
      sKeys.put("layout/content_widget_my_matchday_0", io.velbetia.gamechanger.R.layout.content_widget_my_matchday);
      sKeys.put("layout/content_widget_news_item_0", io.velbetia.gamechanger.R.layout.content_widget_news_item);
      sKeys.put("layout/content_widget_news_item_cover_0", io.velbetia.gamechanger.R.layout.content_widget_news_item_cover);
      sKeys.put("layout/content_widget_news_item_small_0", io.velbetia.gamechanger.R.layout.content_widget_news_item_small);
      sKeys.put("layout/content_widget_news_item_small_cover_0", io.velbetia.gamechanger.R.layout.content_widget_news_item_small_cover);
      sKeys.put("layout/content_widget_video_item_0", io.velbetia.gamechanger.R.layout.content_widget_video_item);
      sKeys.put("layout/content_widget_video_item_cover_0", io.velbetia.gamechanger.R.layout.content_widget_video_item_cover);
      sKeys.put("layout/content_widget_video_item_small_cover_0", io.velbetia.gamechanger.R.layout.content_widget_video_item_small_cover);
      sKeys.put("layout/efc_header_0", io.velbetia.gamechanger.R.layout.efc_header);
      sKeys.put("layout/efc_latest_aggregated_header_0", io.velbetia.gamechanger.R.layout.efc_latest_aggregated_header);
      sKeys.put("layout/efc_latest_fav_players_0", io.velbetia.gamechanger.R.layout.efc_latest_fav_players);
      sKeys.put("layout/efc_latest_match_item_0", io.velbetia.gamechanger.R.layout.efc_latest_match_item);
      sKeys.put("layout/efc_latest_match_main_0", io.velbetia.gamechanger.R.layout.efc_latest_match_main);
      sKeys.put("layout/efc_latest_matches_0", io.velbetia.gamechanger.R.layout.efc_latest_matches);
      sKeys.put("layout/efc_latest_matches_tabs_0", io.velbetia.gamechanger.R.layout.efc_latest_matches_tabs);
      sKeys.put("layout/featured_match_option_one_0", io.velbetia.gamechanger.R.layout.featured_match_option_one);
      sKeys.put("layout/fixture_match_option_one_0", io.velbetia.gamechanger.R.layout.fixture_match_option_one);
      sKeys.put("layout/fixture_match_option_three_0", io.velbetia.gamechanger.R.layout.fixture_match_option_three);
      sKeys.put("layout/fixture_match_option_two_0", io.velbetia.gamechanger.R.layout.fixture_match_option_two);
      sKeys.put("layout/fixture_result_option_one_0", io.velbetia.gamechanger.R.layout.fixture_result_option_one);
      sKeys.put("layout/fixture_result_option_three_0", io.velbetia.gamechanger.R.layout.fixture_result_option_three);
      sKeys.put("layout/fixture_result_option_two_0", io.velbetia.gamechanger.R.layout.fixture_result_option_two);
      sKeys.put("layout/fragment_aggregated_fixtures_object_0", io.velbetia.gamechanger.R.layout.fragment_aggregated_fixtures_object);
      sKeys.put("layout/fragment_shop_0", io.velbetia.gamechanger.R.layout.fragment_shop);
      sKeys.put("layout/fragment_tickets_0", io.velbetia.gamechanger.R.layout.fragment_tickets);
      sKeys.put("layout/item_news_card_0", io.velbetia.gamechanger.R.layout.item_news_card);
      sKeys.put("layout/item_view_article_0", io.velbetia.gamechanger.R.layout.item_view_article);
      sKeys.put("layout/item_view_moment_0", io.velbetia.gamechanger.R.layout.item_view_moment);
      sKeys.put("layout/item_view_stat_0", io.velbetia.gamechanger.R.layout.item_view_stat);
      sKeys.put("layout/item_view_video_0", io.velbetia.gamechanger.R.layout.item_view_video);
      sKeys.put("layout/latest_header_0", io.velbetia.gamechanger.R.layout.latest_header);
      sKeys.put("layout/layout_countdown_0", io.velbetia.gamechanger.R.layout.layout_countdown);
      sKeys.put("layout/layout_onboarding_logo_0", io.velbetia.gamechanger.R.layout.layout_onboarding_logo);
      sKeys.put("layout/lineup_predictor_formation_picker_item_0", io.velbetia.gamechanger.R.layout.lineup_predictor_formation_picker_item);
      sKeys.put("layout/match_day_takeover_item_0", io.velbetia.gamechanger.R.layout.match_day_takeover_item);
      sKeys.put("layout/pro_match_centre_activity_0", io.velbetia.gamechanger.R.layout.pro_match_centre_activity);
      sKeys.put("layout/pro_match_centre_commentary_fragment_0", io.velbetia.gamechanger.R.layout.pro_match_centre_commentary_fragment);
      sKeys.put("layout/pro_match_centre_empty_0", io.velbetia.gamechanger.R.layout.pro_match_centre_empty);
      // From here on the entries are for layouts served by the second helper. The map itself has
      // no blocks, only the internal ids do, so the order of these puts has no effect on lookups.
      sKeys.put("layout/pro_match_centre_form_fragment_0", io.velbetia.gamechanger.R.layout.pro_match_centre_form_fragment);
      sKeys.put("layout/pro_match_centre_form_match_item_0", io.velbetia.gamechanger.R.layout.pro_match_centre_form_match_item);
      sKeys.put("layout/pro_match_centre_latest_news_fragment_0", io.velbetia.gamechanger.R.layout.pro_match_centre_latest_news_fragment);
      sKeys.put("layout/pro_match_centre_predictions_fragment_0", io.velbetia.gamechanger.R.layout.pro_match_centre_predictions_fragment);
      sKeys.put("layout/pro_match_centre_stats_fragment_0", io.velbetia.gamechanger.R.layout.pro_match_centre_stats_fragment);
      sKeys.put("layout/pro_match_centre_team_tab_0", io.velbetia.gamechanger.R.layout.pro_match_centre_team_tab);
      sKeys.put("layout/pro_match_centre_title_0", io.velbetia.gamechanger.R.layout.pro_match_centre_title);
      sKeys.put("layout/pro_match_centre_todays_game_header_0", io.velbetia.gamechanger.R.layout.pro_match_centre_todays_game_header);
      sKeys.put("layout/pro_match_centre_todays_game_item_0", io.velbetia.gamechanger.R.layout.pro_match_centre_todays_game_item);
      sKeys.put("layout/pro_match_centre_todays_games_fragment_0", io.velbetia.gamechanger.R.layout.pro_match_centre_todays_games_fragment);
      sKeys.put("layout/pro_match_centre_watch_fragment_0", io.velbetia.gamechanger.R.layout.pro_match_centre_watch_fragment);
      sKeys.put("layout/pro_matches_separator_0", io.velbetia.gamechanger.R.layout.pro_matches_separator);
      sKeys.put("layout/pro_table_columns_0", io.velbetia.gamechanger.R.layout.pro_table_columns);
      sKeys.put("layout/pro_table_fragment_0", io.velbetia.gamechanger.R.layout.pro_table_fragment);
      sKeys.put("layout/pro_table_row_0", io.velbetia.gamechanger.R.layout.pro_table_row);
      sKeys.put("layout/pro_team_tabs_fragment_0", io.velbetia.gamechanger.R.layout.pro_team_tabs_fragment);
      sKeys.put("layout/show_all_news_button_item_0", io.velbetia.gamechanger.R.layout.show_all_news_button_item);
      sKeys.put("layout/videos2_browse_fixture_header_0", io.velbetia.gamechanger.R.layout.videos2_browse_fixture_header);
      sKeys.put("layout/videos2_browse_fragment_0", io.velbetia.gamechanger.R.layout.videos2_browse_fragment);
      sKeys.put("layout/videos2_browse_fragment_lfc_0", io.velbetia.gamechanger.R.layout.videos2_browse_fragment_lfc);
      sKeys.put("layout/videos2_browse_item_0", io.velbetia.gamechanger.R.layout.videos2_browse_item);
      sKeys.put("layout/videos2_browse_item_small_0", io.velbetia.gamechanger.R.layout.videos2_browse_item_small);
      sKeys.put("layout/videos2_browse_match_collapsing_header_0", io.velbetia.gamechanger.R.layout.videos2_browse_match_collapsing_header);
      sKeys.put("layout/videos2_browse_matches_recycler_item_0", io.velbetia.gamechanger.R.layout.videos2_browse_matches_recycler_item);
      sKeys.put("layout/videos2_browse_player_header_0", io.velbetia.gamechanger.R.layout.videos2_browse_player_header);
      sKeys.put("layout/videos2_browse_playlist_header_0", io.velbetia.gamechanger.R.layout.videos2_browse_playlist_header);
      sKeys.put("layout/videos2_browse_squad_recycler_item_0", io.velbetia.gamechanger.R.layout.videos2_browse_squad_recycler_item);
      sKeys.put("layout/videos2_browse_text_collapsing_header_0", io.velbetia.gamechanger.R.layout.videos2_browse_text_collapsing_header);
      sKeys.put("layout/videos2_fixture_browse_fragment_lfc_0", io.velbetia.gamechanger.R.layout.videos2_fixture_browse_fragment_lfc);
      sKeys.put("layout/videos2_latest_match_item_0", io.velbetia.gamechanger.R.layout.videos2_latest_match_item);
      sKeys.put("layout/videos2_latest_player_item_0", io.velbetia.gamechanger.R.layout.videos2_latest_player_item);
      sKeys.put("layout/videos2_next_live_match_hero_0", io.velbetia.gamechanger.R.layout.videos2_next_live_match_hero);
      sKeys.put("layout/videos2_player_browse_fragment_lfc_0", io.velbetia.gamechanger.R.layout.videos2_player_browse_fragment_lfc);
      sKeys.put("layout/videos2_playlist_fragment_0", io.velbetia.gamechanger.R.layout.videos2_playlist_fragment);
      sKeys.put("layout/videos2_schedule_featured_fragment_0", io.velbetia.gamechanger.R.layout.videos2_schedule_featured_fragment);
      sKeys.put("layout/videos2_schedule_item_0", io.velbetia.gamechanger.R.layout.videos2_schedule_item);
      // After this final put the map holds 87 tags, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. A
      // tag added here without the matching lookup entry and switch case would give getLayoutId a
      // resource id for which getDataBinder returns null.
      sKeys.put("layout/videos2_schedule_stream_item_0", io.velbetia.gamechanger.R.layout.videos2_schedule_stream_item);
    }
  }
}
