/*
 * Persists app state in one private SharedPreferences file, holding flags, raw strings and
 * Gson-encoded JSON for config, teams, squads, fixtures, news, feeds, sponsors, predictions,
 * adverts and votes. A synchronized companion factory creates that file and a single shared
 * StorageUtil the first time it is called. Each stored item has a PrefsKey object whose text is
 * the preference name, and private extensions turn the key object into that text for every read
 * and write. Most items have a save method that writes JSON and a getter that parses it back,
 * falling back to null, false, a fixed default or an empty list when nothing is stored. Some
 * getters derive their result from other keys: team lists pull news categories from the saved
 * config, and favourite players are filtered against the first two teams' squads.
 */
package io.velbetia.gamechanger.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.fan_engagement.lineup_predictor.LineupPrediction
import io.velbetia.gamechanger.helpers.Log
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.models.NewsCategory
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.PromoOverlay
import io.velbetia.gamechanger.models.SponsorLocation
import io.velbetia.gamechanger.models.adverts.Advert
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.ScorePrediction
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.potm.POTMData
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed
import io.velbetia.gamechanger.models.stream_play.StreamPlayFeed
import io.velbetia.gamechanger.rewards.page_model.RewardsScreen
import org.json.JSONException
import java.lang.reflect.ParameterizedType

/**
 * convenient wrapper for interacting with shared preferences
 */
class StorageUtil(private var prefs: SharedPreferences) {

    /**
     * Implement a singleton pattern
     */
    companion object {

        /**
         * Log tag constant; the methods below pass the literal "StorageUtil" to Log directly
         * rather than this constant.
         */
        const val TAG = "StorageUtil"

        /**
         * Name of the preferences file, set by the first getInstance call to the package name plus
         * ".storage"; it stays null until then.
         */
        @Suppress("SpellCheckingInspection")
        var APP_SYSTEM_PREFS: String? = null
        /**
         * The preferences passed to the singleton; reading it before the first getInstance call
         * throws UninitializedPropertyAccessException.
         */
        lateinit var staticPrefs: SharedPreferences
        /**
         * Holds the shared instance once created; getInstance checks it so that only one
         * StorageUtil is built per process.
         */
        var mInstance: StorageUtil? = null

        /**
         * Synchronized so that two threads calling at the same time cannot both see null and build
         * two instances over the same file.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): StorageUtil {
            // Only the first call uses the context; later calls return the existing instance and
            // ignore whatever context they pass.
            if (mInstance == null) {
                // For a package named "a.b", the file is "a.b.storage", so each app build has its
                // own file.
                APP_SYSTEM_PREFS = "${context.packageName}.storage"
                // MODE_PRIVATE keeps the file readable only by this app.
                staticPrefs = context.getSharedPreferences(APP_SYSTEM_PREFS, Context.MODE_PRIVATE)
                mInstance = StorageUtil(staticPrefs)
            }
            // The cast cannot fail here, because the branch above has just set mInstance if it was
            // null.
            return mInstance as StorageUtil
        }
    }

    /**
     * Replaces the whole stored set of viewed promo overlay IDs; pass the full set, not only the
     * new IDs.
     */
    fun saveViewedPromoIDs(set: Set<String>) {
        prefs.edit {
            putStringSet(PrefsKey.VIEWED_PROMO_OVERLAY_IDS.toString(), set)
        }
    }

    /**
     * Returns an empty set, never null, when nothing has been saved yet, because of the default
     * passed to getStringSet.
     */
    fun getViewedPromoIDs(): Set<String>? {
        return prefs.getStringSet(PrefsKey.VIEWED_PROMO_OVERLAY_IDS.toString(), HashSet<String>())
    }

    // app level keys
    sealed class PrefsKey<T>(val string: String) {
        /**
         * The unchecked cast is sound because the token is built from T's own runtime type
         * argument.
         */
        @Suppress("UNCHECKED_CAST")
        val typeToken: TypeToken<T> by lazy {
            // Reads the generic superclass of the concrete key object to recover T at runtime. For
            // THEME_MODE the superclass is PrefsKey<String>, so the token is for String; for
            // FIXTURE_LIST it is List<Fixture>. This only works for subclasses that fix T, which
            // every object below does.
            TypeToken.get((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]) as TypeToken<T>
        }

        /**
         * The returned text is the real preference name used by every helper. PROPERTY_CONFIG is
         * stored as "THEME_CONFIG" and HOMEPAGE_SPONSORS as "HOMEPAGE_SPONSORS_V2", so changing
         * one of these strings means values saved under the old name are no longer found.
         */
        override fun toString() = string

        object THEME_MODE : PrefsKey<String>("THEME_MODE")
        object PROPERTY_CONFIG : PrefsKey<ConfigResponse>("THEME_CONFIG")
        object CONFIG_V2 : PrefsKey<ConfigResponse>("CONFIG_V2")
        object ACTIVE_PROPERTY : PrefsKey<String>("ACTIVE_PROPERTY")
        object TEAMS_LIST_V2 : PrefsKey<List<Team?>>("TEAMS_LIST_V2")
        object SHOW_SEASON_SUMMARY : PrefsKey<ConfigResponse>("SHOW_SEASON_SUMMARY")
        object SEASON_ENDED : PrefsKey<ConfigResponse>("SEASON_ENDED")
        object APP_SETUP : PrefsKey<ConfigResponse>("APP_SETUP")
        object FEATURED_NEW_LIST : PrefsKey<List<News>>("FEATURED_NEW_LIST")
        object FAVOURITE_PLAYERS : PrefsKey<List<Player>>("FAVOURITE_PLAYERS")
        object SQUAD_LIST_ : PrefsKey<List<Player>>("SQUAD_LIST_")
        object FEATURED_MATCH : PrefsKey<Fixture>("FEATURED_MATCH")
        object NEW_LIST : PrefsKey<List<News>>("NEW_LIST")
        object LIVELIKE_ACCESS_TOKEN : PrefsKey<String>("livelike_access_token")
        object HOMEPAGE_SPONSORS : PrefsKey<ConfigResponse>("HOMEPAGE_SPONSORS_V2")
        object ONBOARDING_COMPLETE : PrefsKey<ConfigResponse>("ONBOARDING_COMPLETE")
        object TRACKING_OPTION : PrefsKey<ConfigResponse>("TRACKING_OPTION")
        object LINEUP_PREDICTIONS : PrefsKey<ConfigResponse>("LINEUP_PREDICTIONS")
        object SCORE_PREDICTIONS : PrefsKey<ConfigResponse>("SCORE_PREDICTIONS")
        object AD_SLOTS : PrefsKey<String>("AD_SLOTS")
        object NEWS_CATEGORIES : PrefsKey<List<NewsCategory?>>("NEWS_CATEGORIES")
        object FIXTURE_LIST : PrefsKey<List<Fixture>>("FIXTURE_LIST")
        object VIDEO_SECTIONS : PrefsKey<VideoFeed>("VIDEO_SECTIONS")
        object STREAM_PLAY_FEED : PrefsKey<StreamPlayFeed>("STREAM_PLAY_FEED")
        object VIDEO_FEED : PrefsKey<VideoFeed>("VIDEO_FEED")
        object SPONSOR_LOCATIONS_V2 : PrefsKey<List<SponsorLocation>>("SPONSOR_LOCATIONS_V2")
        object PROMO_OVERLAYS : PrefsKey<List<PromoOverlay?>>("PROMO_OVERLAYS")
        object AGGREGATED_FIXTURES_ : PrefsKey<List<Fixture>>("AGGREGATED_FIXTURES_")
        object REWARDS_SCREEN : PrefsKey<RewardsScreen>("REWARDS_SCREEN")
        object PDC_FILTERS : PrefsKey<String>("PDC_FILTERS")
        object POTM_VOTES : PrefsKey<Boolean>("POTM_VOTES")

        object PUSH_TOKEN : PrefsKey<String>("PUSH_TOKEN")
        object VIEWED_PROMO_OVERLAY_IDS : PrefsKey<Set<String>>("VIEWED_PROMO_OVERLAY_IDS")
    }

    /**
     * One Gson instance is shared by every JSON read and write in this class, except the event
     * filter methods, which create their own.
     */
    private val gson = Gson()

    /**
     * Generic read used with saveValueForKey. Values stored natively as Booleans are returned
     * straight from the all-entries map. Every other value is read as a string and decoded with
     * the key's type token. When there is no value or the JSON cannot be parsed, the result is
     * null.
     */
    fun <T> getValueForKey(key: PrefsKey<T>): T? {
        // Looks the value up in the all-entries map first, because getString on a Boolean entry
        // would throw ClassCastException.
        val storedValue = prefs.all[key.toString()]
        if (storedValue is Boolean) {
            @Suppress("UNCHECKED_CAST")
            return storedValue as T
        }
        // Calls the PrefsKey extension declared below, so this gives null when nothing is stored
        // under the key.
        val jsonPrefString = prefs.getString(key)

        return jsonPrefString?.let {
            try {
                // This return exits getValueForKey itself, not only the let block, so the null
                // after the catch blocks is reached only on a parse error.
                return gson.fromJson(it, key.typeToken)
            } catch (e: JSONException) {
                Log.e(
                    "StorageUtil",
                    "error while parsing JSON data from sharedPrefs for $key! data: '$jsonPrefString'",
                    e
                )
            } catch (e: JsonSyntaxException) {
                Log.e(
                    "StorageUtil",
                    "error while parsing JSON data from sharedPrefs for $key! data: '$jsonPrefString'",
                    e
                )
            }
            // Reached only after one of the two logged parse errors; a missing value gets null
            // from the let call being skipped.
            return null
        }
    }

    /**
     * Generic write that pairs with getValueForKey: Booleans and Strings are stored natively, and
     * every other type is stored as JSON text.
     */
    fun <T> saveValueForKey(key: PrefsKey<T>, value: T?) {
        prefs.edit {
            // edit is inline, so this return leaves the method before apply runs, and the value
            // already stored under the key is left as it was.
            value ?: return
            when (value) {
                is Boolean -> putBoolean(key, value)
                is String -> putString(key, value)
                else -> {
                    // For example, a List<Fixture> becomes a JSON array string, which
                    // getValueForKey later decodes using the key's List<Fixture> token.
                    val valueAsString = gson.toJson(value)
                    putString(key, valueAsString)
                }
            }
        }
    }

    /**
     * Lets callers pass a PrefsKey wherever the framework expects a String key, with a default of
     * null rather than a required argument.
     */
    private fun <T> SharedPreferences.getString(
        prefsKey: PrefsKey<T>,
        defaultValue: String? = null
    ): String? {
        return getString(prefsKey.toString(), defaultValue)
    }

    /**
     * Boolean reads default to false unless the caller passes another default, as the season
     * summary and tracking getters do.
     */
    private fun <T> SharedPreferences.getBoolean(
        prefsKey: PrefsKey<T>,
        defaultValue: Boolean = false
    ): Boolean {
        return getBoolean(prefsKey.toString(), defaultValue)
    }

    /**
     * Editor overloads taking PrefsKey, so that write code also keys by the key's text and cannot
     * mistype a name.
     */
    private fun <T> SharedPreferences.Editor.putString(prefsKey: PrefsKey<T>, value: String): SharedPreferences.Editor {
        return putString(prefsKey.toString(), value)
    }

    private fun <T> SharedPreferences.Editor.putBoolean(prefsKey: PrefsKey<T>, value: Boolean): SharedPreferences.Editor {
        return putBoolean(prefsKey.toString(), value)
    }

    /**
     * Stores the theme mode as a plain string, not as JSON.
     */
    fun saveThemePreference(themeMode: String) {
        prefs.edit {
            putString(PrefsKey.THEME_MODE, themeMode)
        }
    }

    fun getThemePreference(): String? {
        // "System" is returned when no theme has been saved yet.
        return prefs.getString(PrefsKey.THEME_MODE, "System")
    }

    /**
     * Logs the ID and stores it as plain text; activeProperty reads it back.
     */
    fun saveActiveProperty(propertyID: String) {
        Log.d("StorageUtil", "saveActiveProperty: $propertyID")
        prefs.edit { putString(PrefsKey.ACTIVE_PROPERTY, propertyID) }
    }

    /**
     * Re-reads the preference on every access, so a later saveActiveProperty is seen at once; null
     * if never saved.
     */
    val activeProperty: String? get() {
        val propertyID = prefs.getString(PrefsKey.ACTIVE_PROPERTY)
        Log.d("StorageUtil", "activeProperty: $propertyID")
        return propertyID
    }

    /**
     * Parses the JSON saved by saveConfig on every access and gives null when none is stored; a
     * malformed string is not caught and throws.
     */
    val config: ConfigResponse? get() {
        val configStr = prefs.getString(PrefsKey.CONFIG_V2)
        return configStr?.let {
            gson.fromJson(configStr, object : TypeToken<ConfigResponse>() {}.type)
        }
    }

    /**
     * Same as config, but for the property-level copy written by savePropertyConfig under the
     * "THEME_CONFIG" name.
     */
    val propertyConfig: ConfigResponse? get() {
        val propertyConfigStr = prefs.getString(PrefsKey.PROPERTY_CONFIG)
        return propertyConfigStr?.let {
            gson.fromJson(it, object : TypeToken<ConfigResponse>() {}.type)
        }
    }

    /**
     * Stored as a native Boolean under SHOW_SEASON_SUMMARY.
     */
    fun saveShowSeasonSummary(showSeasonSummary: Boolean) {
        prefs.edit {
            putBoolean(PrefsKey.SHOW_SEASON_SUMMARY, showSeasonSummary)
        }
    }

    /**
     * Defaults to true, so the summary shows until it is explicitly turned off.
     */
    fun getShowSeasonSummary(): Boolean {
        return prefs.getBoolean(PrefsKey.SHOW_SEASON_SUMMARY, true)
    }

    /**
     * Read back by getSeasonEnded, which defaults to false.
     */
    fun saveSeasonEnded(seasonEnded: Boolean) {
        prefs.edit {
            putBoolean(PrefsKey.SEASON_ENDED, seasonEnded)
        }
    }


    /**
     * The whole config is stored as one JSON string; each read of config parses it again in full.
     */
    fun saveConfig(config: ConfigResponse) {
        prefs.edit {
            val configStr = gson.toJson(config)
            putString(PrefsKey.CONFIG_V2, configStr)
        }
    }

    /**
     * Writes the PROPERTY_CONFIG key, which is read back by propertyConfig.
     */
    fun savePropertyConfig(config: ConfigResponse) {
            prefs.edit {
                val configStr = gson.toJson(config)
                putString(PrefsKey.PROPERTY_CONFIG, configStr)
            }
    }

    /**
     * Gives false when nothing has been saved.
     */
    fun getSeasonEnded(): Boolean {
        return prefs.getBoolean(PrefsKey.SEASON_ENDED)
    }

    /**
     * Stores the full list, including teams not shown in the app; the getter filters them out when
     * reading.
     */
    fun saveTeamsListDataV2(teams: List<Team>) {
        prefs.edit { putString(PrefsKey.TEAMS_LIST_V2, gson.toJson(teams)) }
    }

    /**
     * Parses the stored teams and keeps only those flagged showInApp. It fills a missing
     * newsCategory from the saved config, for example team "t1" with a null category gets
     * teamNewsCategories["t1"]. The fill only changes the parsed copy and is never written back.
     * The getter gives an empty list if nothing is stored.
     */
    val savedTeamsListDataV2: List<Team> get() {
        val teamsList = prefs.getString(PrefsKey.TEAMS_LIST_V2)
        Log.d("StorageUtil", "restoredTeams: $teamsList")
        // The let block yields the parsed list; the run block runs only when nothing is stored,
        // and returns from the getter directly.
        val teams = teamsList?.let {
            val parsedTeams: List<Team> = gson.fromJson(
                it,
                object : TypeToken<List<Team>>() {}.type
            )
            parsedTeams
        } ?: run {
            return emptyList()
        }
        // Keeps the saved order of the teams that pass the filter.
        val filtered: MutableList<Team> = mutableListOf()
        teams.forEach { team ->
            if (team.attributes.showInApp) {
                // Each team that needs a category causes the config JSON to be parsed again,
                // through getNewsCategoryFromGlobals.
                if(team.attributes.newsCategory == null) team.attributes.newsCategory = getNewsCategoryFromGlobals(team.id)
                filtered.add(team)
            }
        }
        return filtered
    }
    /**
     * Looks the team ID up in the config's teamNewsCategories map. It gives null when the ID is
     * null, when no config or map is saved, or when the ID has no entry.
     */
    private fun getNewsCategoryFromGlobals(teamID: String?): String? {
        config?.let {
            val newsCategories = it.sport?.sportConfig?.teamNewsCategories
            if(teamID != null && newsCategories != null) {
              return newsCategories[teamID]
            }
        }
        return null
    }

    /**
     * Each team's squad gets its own key: the prefix followed by the team ID, for example
     * "SQUAD_LIST_t1".
     */
    fun saveSquadList(body: List<Player>, teamID: String) {
        prefs.edit {
            putString(PrefsKey.SQUAD_LIST_.toString() + teamID, gson.toJson(body))
        }
    }

    fun getSquadList(teamID: String?): List<Player> {
        // A null teamID is turned into the text "null" by string concatenation, so the lookup key
        // becomes "SQUAD_LIST_null".
        val savedSquadList = prefs.getString(PrefsKey.SQUAD_LIST_.toString() + teamID, null)
        return savedSquadList?.let {
            val list: List<Player> = gson.fromJson(it, object : TypeToken<List<Player>>() {}.type)
            list
        } ?: run {
            return emptyList()
        }
    }

    /**
     * Stored under APP_SETUP; firstTimeSetup reads it back and defaults to false.
     */
    fun saveFirstTimeSetup(setupComplete: Boolean) {
        prefs.edit { putBoolean(PrefsKey.APP_SETUP, setupComplete) }
    }

    val firstTimeSetup: Boolean get() {
        return prefs.getBoolean(PrefsKey.APP_SETUP)
    }

    /**
     * Written under VIDEO_SECTIONS, a different key from saveVideoFeed, although both store a
     * VideoFeed.
     */
    fun saveVideoSections(videoSections: VideoFeed) {
        prefs.edit {
            putString(PrefsKey.VIDEO_SECTIONS, gson.toJson(videoSections))
        }
    }

    /**
     * Gives null when nothing is stored; parse errors are not caught here.
     */
    fun getVideoSections(): VideoFeed? {
        val videoSectionsStr = prefs.getString(PrefsKey.VIDEO_SECTIONS)
        return videoSectionsStr?.let {
            gson.fromJson(videoSectionsStr, VideoFeed::class.java)
        } ?: run {
            return null
        }
    }

    /**
     * Pairs with the videoFeed getter below.
     */
    fun saveVideoFeed(videoFeed: VideoFeed) {
        prefs.edit {
            putString(PrefsKey.VIDEO_FEED, gson.toJson(videoFeed))
        }
    }

    /**
     * Parses VIDEO_FEED on every access; null when nothing has been saved.
     */
    val videoFeed: VideoFeed? get() {
        val videoSectionsStr = prefs.getString(PrefsKey.VIDEO_FEED)
        return videoSectionsStr?.let {
            gson.fromJson(videoSectionsStr, VideoFeed::class.java)
        } ?: run {
            return null
        }
    }

    /**
     * Null entries in the list are kept in the JSON as written.
     */
    fun saveNewsCategories(newsCategories: List<NewsCategory?>) {
        prefs.edit {
            putString(PrefsKey.NEWS_CATEGORIES, gson.toJson(newsCategories))
        }
    }

    /**
     * Gives an empty list when nothing is stored. It decodes as non-null NewsCategory, but any
     * null elements saved in the JSON still come back as null.
     */
    fun getSavedNewsCategories(): List<NewsCategory> {
        val newsCategoriesStr = prefs.getString(PrefsKey.NEWS_CATEGORIES)
        return newsCategoriesStr?.let {
            val list: List<NewsCategory> =
                gson.fromJson(newsCategoriesStr, object : TypeToken<List<NewsCategory>>() {}.type)
            list
        } ?: run {
            emptyList()
        }
    }

    /**
     * Stores a single fixture; removeFeaturedMatch deletes it, and featuredMatch then gives null.
     */
    fun saveFeaturedMatch(fixture: Fixture) {
        prefs.edit { putString(PrefsKey.FEATURED_MATCH, gson.toJson(fixture)) }
    }

    /**
     * Gives null when no featured match has been saved or after it has been removed.
     */
    val featuredMatch: Fixture? get() {
        val featureMatch = prefs.getString(PrefsKey.FEATURED_MATCH)
        return featureMatch?.let {
            gson.fromJson(
                it,
                Fixture::class.java
            )
        } ?: run {
            null
        }
    }

    /**
     * Deletes the entry itself instead of saving an empty value, so the getter falls back to null.
     */
    fun removeFeaturedMatch() {
        prefs.edit { remove(PrefsKey.FEATURED_MATCH.toString()) }
    }

    /**
     * Replaces the whole stored fixture list.
     */
    fun saveFixtureList(fixtures: List<Fixture>) {
        prefs.edit { putString(PrefsKey.FIXTURE_LIST, gson.toJson(fixtures)) }
    }

    /**
     * Gives an empty list, not null, when nothing has been saved.
     */
    val fixtureList: List<Fixture> get() {
        val fixtureList = prefs.getString(PrefsKey.FIXTURE_LIST)
        return fixtureList?.let {
            val list: List<Fixture> = gson.fromJson(
                it,
                object : TypeToken<List<Fixture>>() {}.type
            )
            list
        } ?: run {
            emptyList()
        }
    }

    /**
     * Written under NEW_LIST, which newsList reads back.
     */
    fun saveNewsList(newsList: List<News>) {
        prefs.edit { putString(PrefsKey.NEW_LIST, gson.toJson(newsList)) }
    }

    /**
     * Gives an empty list when nothing is stored.
     */
    val newsList: List<News> get() {
        val newsList = prefs.getString(PrefsKey.NEW_LIST)
        return newsList?.let {
            val list: List<News> = gson.fromJson(
                it,
                object : TypeToken<List<News>>() {}.type
            )
            list
        } ?: run {
            emptyList()
        }
    }

    /**
     * Gives false until setOnboardingComplete(true) has been called.
     */
    val isOnboardingComplete: Boolean get() {
        return prefs.getBoolean(PrefsKey.ONBOARDING_COMPLETE)
    }

    /**
     * Stored as a native Boolean.
     */
    fun setOnboardingComplete(setupComplete: Boolean) {
        prefs.edit { putBoolean(PrefsKey.ONBOARDING_COMPLETE, setupComplete) }
    }

    /**
     * Kept apart from the main news list, under FEATURED_NEW_LIST.
     */
    fun saveFeaturedNewsList(featuredNewsList: List<News>) {
        prefs.edit { putString(PrefsKey.FEATURED_NEW_LIST, gson.toJson(featuredNewsList)) }
    }

    /**
     * Gives an empty list when nothing is stored.
     */
    fun getFeaturedNewsList(): List<News> {
        val featuredNewsList = prefs.getString(PrefsKey.FEATURED_NEW_LIST)
        return featuredNewsList?.let {
            val list: List<News> = gson.fromJson(
                it,
                object : TypeToken<List<News>>() {}.type
            )
            list
        } ?: run {
            emptyList()
        }
    }

    /**
     * Overwrites the whole favourites list; getFavouritePlayers also calls this to save its
     * filtered result.
     */
    fun saveFavouritePlayers(selectedPlayers: List<Player>) {
        prefs.edit {
            val playerJson = gson.toJson(selectedPlayers)
            putString(PrefsKey.FAVOURITE_PLAYERS, playerJson)
        }
    }

    /**
     * Returns saved favourites whose playerID appears in the first two saved teams' squads, and
     * saves that result back, so favourites outside those squads are removed for good. For
     * example, with favourites [A, B, C], B in team 1's squad and A in team 2's, the result and
     * the new stored list are [B, A].
     */
    fun getFavouritePlayers(): List<Player> {
        // With no favourites saved, this returns at once and leaves storage untouched.
        val playerJson = prefs.getString(PrefsKey.FAVOURITE_PLAYERS) ?: return emptyList()
        val result: MutableList<Player> = mutableListOf()
        val players: MutableList<Player> =
            gson.fromJson(playerJson, object : TypeToken<MutableList<Player>>() {}.type)

        // Both IDs stay null unless at least two teams pass the showInApp filter.
        var team1ID: String? = null
        var team2ID: String? = null
        // Each access to savedTeamsListDataV2 parses and filters the stored team list again.
        if (savedTeamsListDataV2 != null && savedTeamsListDataV2.size >= 2) {
            team1ID = savedTeamsListDataV2[0]?.id
            team2ID = savedTeamsListDataV2[1]?.id
        }

        // With a null ID the lookup key is "SQUAD_LIST_null", so unless a list is stored under
        // that name the squad is empty.
        val team1Squad = getSquadList(team1ID)
        val team2Squad = getSquadList(team2ID)
        // Results follow squad order, team 1 first; a favourite that appears in both squads is
        // added twice.
        if (team1Squad != null) {
            for (team1Player in team1Squad) {
                for (favPlayer in players) {
                    if (favPlayer.playerID == team1Player.playerID) {
                        result.add(favPlayer)
                    }
                }
            }
        }
        if (team2Squad != null) {
            for (team2Player in team2Squad) {
                for (favPlayer in players) {
                    if (favPlayer.playerID == team2Player.playerID) {
                        result.add(favPlayer)
                    }
                }
            }
        }

        // Saving here makes a read also a write: it replaces the stored favourites with the
        // filtered list.
        saveFavouritePlayers(result)
        return result
    }

    /**
     * Stored as JSON under STREAM_PLAY_FEED.
     */
    fun saveStreamPlayFeed(streamPlayFeed: StreamPlayFeed) {
        prefs.edit {
            putString(PrefsKey.STREAM_PLAY_FEED, gson.toJson(streamPlayFeed))
        }
    }

    /**
     * Gives null when nothing is stored; parse errors are not caught here.
     */
    fun getStreamPlayFeed(): StreamPlayFeed? {
        val streamplayFeedStr = prefs.getString(PrefsKey.STREAM_PLAY_FEED)
        return streamplayFeedStr?.let {
            gson.fromJson(streamplayFeedStr, StreamPlayFeed::class.java)
        } ?: run {
            return null
        }
    }

    /**
     * Takes JSON text that is already serialised and stores it as is; getSponsorLocations parses
     * it.
     */
    fun saveSponsorLocations(data: String) {
        Log.d("StorageUtil", "saveSponsorLocations: ")
        prefs.edit {
            putString(PrefsKey.SPONSOR_LOCATIONS_V2, data)
        }
    }

    /**
     * Gives an empty list both when nothing is stored and when the stored text is not valid JSON
     * for the list.
     */
    fun getSponsorLocations(): List<SponsorLocation> {
        val sponsorLocations = prefs.getString(PrefsKey.SPONSOR_LOCATIONS_V2)
        return try {
            sponsorLocations?.let {
                val list: List<SponsorLocation> = gson.fromJson(
                    it,
                    object : TypeToken<List<SponsorLocation>>() {}.type
                )
                list
            } ?: run {
                emptyList()
            }
        } catch(e: JsonSyntaxException) {
            // A JsonSyntaxException is logged and turned into an empty list; other exceptions
            // still reach the caller.
            Log.e("StorageUtil", "error parsing sponsor location: ", e)
            emptyList()
        }
    }

    /**
     * Null overlays in the list are written into the JSON as they are.
     */
    fun savePromoOverlays(overlays: List<PromoOverlay?>) {
        prefs.edit { putString(PrefsKey.PROMO_OVERLAYS, gson.toJson(overlays)) }
    }

    /**
     * Gives an empty list when nothing is stored.
     */
    fun getPromoOverlays(): List<PromoOverlay> {
        val savedOverlays = prefs.getString(PrefsKey.PROMO_OVERLAYS)
        return savedOverlays?.let {
            val list: List<PromoOverlay> = gson.fromJson(
                it,
                object : TypeToken<List<PromoOverlay>>() {}.type
            )
            list
        } ?: run {
            emptyList()
        }
    }

    /**
     * Pairs with the rewardsScreen getter.
     */
    fun saveRewardsScreen(rewardsScreen: RewardsScreen) {
        prefs.edit { putString(PrefsKey.REWARDS_SCREEN, gson.toJson(rewardsScreen)) }
    }

    /**
     * Gives null when nothing is stored.
     */
    val rewardsScreen: RewardsScreen? get() {
        val savedRewardsSection = prefs.getString(PrefsKey.REWARDS_SCREEN)
        return savedRewardsSection?.let {
            gson.fromJson(
                savedRewardsSection,
                RewardsScreen::class.java
            )
        }
    }

    /**
     * Looks for a saved vote with the same matchID, seasonID and squadID and returns true if one
     * exists. Otherwise, when submitVote is true, it stores the new vote and returns true; when
     * submitVote is false it returns false. A null potmData always gives false.
     */
    fun POTMVoteSubmitted(potmData: POTMData?, submitVote: Boolean): Boolean {

        potmData?.let {
            // The votes are kept as a JSON list of POTMData under POTM_VOTES, and are read with
            // the string helper rather than as a Boolean.
            val savedPOTMVotes = prefs.getString(PrefsKey.POTM_VOTES)
            val votes: MutableList<POTMData> = savedPOTMVotes?.let {
                val savedVotes: MutableList<POTMData> = gson.fromJson(
                    savedPOTMVotes,
                    object : TypeToken<MutableList<POTMData>>() {}.type
                )
                savedVotes
            } ?: run {
                mutableListOf()
            }

            // Checking for an existing vote before adding one means that submitting the same vote
            // twice stores it only once.
            for (vote in votes) {
                if (vote.matchID == potmData.matchID
                    && vote.seasonID == potmData.seasonID
                    && vote.squadID == potmData.squadID) {
                    Log.d("StorageUtil", "Vote found")
                    return true
                }
            }

            // With submitVote false, the method is only a query and writes nothing.
            if(submitVote) {
                votes.add(potmData)
                prefs.edit { putString(PrefsKey.POTM_VOTES, gson.toJson(votes)) }
                Log.d("StorageUtil", "Vote recorded")
                return true
            }
        }
        return false
    }

    /**
     * Tracking is on by default until setTrackingOption(false) is called.
     */
    fun getTrackingOption(): Boolean {
        return prefs.getBoolean(PrefsKey.TRACKING_OPTION, true)
    }

    fun setTrackingOption(checked: Boolean) {
        prefs.edit { putBoolean(PrefsKey.TRACKING_OPTION, checked) }
    }

    /**
     * Each team gets its own key, the prefix followed by the team ID, which replaces that team's
     * saved list.
     */
    fun saveAggregatedFixtures(teamId: String, fixtures: List<Fixture>) {
        prefs.edit { putString(PrefsKey.AGGREGATED_FIXTURES_.toString() + teamId, gson.toJson(fixtures)) }
    }

    /**
     * Gives an empty list when nothing has been saved for this team.
     */
    fun getAggregatedFixtures(teamId: String): List<Fixture> {
        val savedFixtures = prefs.getString(PrefsKey.AGGREGATED_FIXTURES_.toString() + teamId, null)
        return savedFixtures?.let {
            val list: List<Fixture> = gson.fromJson(
                it,
                object : TypeToken<List<Fixture>>() {}.type
            )
            list
        } ?: run {
            emptyList()
        }
    }

    /**
     * Stored as a plain string under PUSH_TOKEN.
     */
    fun savePushToken(token: String) {
        prefs.edit { putString(PrefsKey.PUSH_TOKEN, token) }
    }

    /**
     * Null until savePushToken has been called.
     */
    val pushToken: String? get() {
        return prefs.getString(PrefsKey.PUSH_TOKEN)
    }

    /**
     * Uses a raw string key rather than a PrefsKey, so it is not in the PrefsKey list or typed.
     */
    fun savePushTokenRegistered(registered: Boolean) {
        prefs.edit { putBoolean("PUSH_TOKEN_REGISTERED", registered) }
    }

    /**
     * Gives false when nothing has been saved.
     */
    fun getPushTokenRegistered(): Boolean {
        return prefs.getBoolean("PUSH_TOKEN_REGISTERED", false)
    }

    /**
     * Stores already-serialised text as is, under "HOMEPAGE_SPONSORS_V2".
     */
    fun saveHomePageSponsors(data: String) {
        prefs.edit { putString(PrefsKey.HOMEPAGE_SPONSORS, data) }
    }

    /**
     * Returns the raw stored text for the caller to parse, or null.
     */
    fun getHomepageSponsors(): String? {
        return prefs.getString(PrefsKey.HOMEPAGE_SPONSORS)
    }

    /**
     * Read-modify-write on a map keyed by matchID: a prediction replaces any earlier one for the
     * same match, and predictions for other matches are kept.
     */
    fun saveLineupPredictions(prediction: LineupPrediction) {
        var predictions = getLineupPredictions()
        // The let block runs when a map is already stored; the run block creates a new map on the
        // first save.
        predictions?.let {
            it[prediction.matchID] = prediction
        } ?: run{
            predictions = HashMap()
            predictions?.set(prediction.matchID, prediction)
        }
        // Writes the whole map back as a single JSON object.
        prefs.edit { putString(PrefsKey.LINEUP_PREDICTIONS, gson.toJson(predictions)) }
    }

    /**
     * Gives null, not an empty map, when nothing is stored, so callers must handle null.
     */
    fun getLineupPredictions(): HashMap<String, LineupPrediction>? {
        val predictionsStr = prefs.getString(PrefsKey.LINEUP_PREDICTIONS)
        predictionsStr?.let {
            return gson.fromJson(
                it,
                object : TypeToken<HashMap<String, LineupPrediction>>() {}.type
            )
        }
        return null
    }

    /**
     * Gives null when no predictions are stored or when the match has no entry, including a null
     * matchID.
     */
    fun getLineupPrediction(matchID: String?): LineupPrediction? {
        val predictions = getLineupPredictions()
        predictions?.let {
            return it[matchID]
        }
        return null
    }

    /**
     * Keeps one score prediction per matchID, replacing any earlier prediction for that match.
     */
    fun saveScorePrediction(prediction: ScorePrediction) {
        var predictions = getScorePredictions()
        // set returns Unit, which is not null, so the run block runs only when no map is stored
        // yet.
        predictions?.set(prediction.matchID, prediction) ?: run {
            predictions = HashMap()
            predictions?.set(prediction.matchID, prediction)
        }
        // Writes the whole map back as a single JSON object.
        prefs.edit { putString(PrefsKey.SCORE_PREDICTIONS, gson.toJson(predictions)) }
    }

    /**
     * Gives null when nothing is stored.
     */
    fun getScorePredictions(): HashMap<String, ScorePrediction>? {
        val predictionsStr = prefs.getString(PrefsKey.SCORE_PREDICTIONS)
        predictionsStr?.let {
            return gson.fromJson(
                it,
                object : TypeToken<HashMap<String, ScorePrediction>>() {}.type
            )
        }
        return null
    }

    /**
     * Gives null when no predictions are stored or when the match has no entry.
     */
    fun getScorePrediction(matchID: String?): ScorePrediction? {
        val predictions = getScorePredictions()
        predictions?.let {
            return it[matchID]
        }
        return null
    }

    /**
     * Keeps one advert per slot ID, replacing any advert already stored for that slot.
     */
    fun saveAdvert(slotID: String, advert: Advert) {
        var adSlots = getAdverts()
        // As with score predictions, the run block runs only when no map is stored yet.
        adSlots?.set(slotID, advert) ?: run{
            adSlots = HashMap()
            adSlots?.set(slotID, advert)
        }
        prefs.edit { putString(PrefsKey.AD_SLOTS, gson.toJson(adSlots)) }
    }

    /**
     * Gives null when no adverts have been saved.
     */
    fun getAdverts(): HashMap<String, Advert>? {
        val adsSlotsStr = prefs.getString(PrefsKey.AD_SLOTS)
        adsSlotsStr?.let {
            return gson.fromJson(
                it,
                object : TypeToken<HashMap<String, Advert>>() {}.type
            )
        }
        return null
    }

    /**
     * Uses a new Gson instance here instead of the shared one.
     */
    fun saveEventFilters(list: ArrayList<String>?) {
        prefs.edit { putString(PrefsKey.PDC_FILTERS, Gson().toJson(list)) }
    }

    /**
     * Gives the saved filter list, or a fixed default list when nothing has been saved.
     */
    fun getEventFilters(): ArrayList<String> {
        // This local instance hides the shared gson field inside this method.
        val gson = Gson()
        val stringFilters = prefs.getString(PrefsKey.PDC_FILTERS)
        return stringFilters?.let {
            val filters: ArrayList<String> = gson.fromJson(
                stringFilters,
                object : TypeToken<ArrayList<String>>() {}.type
            )
            filters
        } ?: run {
            arrayListOf("2", "3", "4") // default section returned if none saved in shared prefs
        }
    }

}
