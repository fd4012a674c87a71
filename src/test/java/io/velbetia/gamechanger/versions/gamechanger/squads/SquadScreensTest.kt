/*
 * Runs the squad list, SquadActivity as a launcher, and both player profile activities against
 * ClubApiServer, which @Before starts and @After closes around each test. @Before also saves the
 * teams from teams.json through StorageUtil, so screens that read stored teams find t11. Local
 * helpers read the view tree directly: texts lists shown TextView texts depth first, and find
 * returns the first shown TextView with an exact text. waitFor advances the main looper 20 ms at a
 * time, with 10 ms real sleeps, until its condition holds or ten seconds pass. loadPlayer fetches
 * a Player through SquadActivityViewModel for the profile intents.
 */
package io.velbetia.gamechanger.versions.gamechanger.squads

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.player_profile.ProPlayerProfileActivity
import io.velbetia.gamechanger.versions.gamechanger.player_profile.StandardPlayerProfileActivity
import java.io.File
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.clubapi.ClubApiServer

/** The squad list, the profile launcher and both profile screens, on the club API stand-in's sample content. */
@RunWith(RobolectricTestRunner::class)
class SquadScreensTest {

    private lateinit var clubApi: ClubApiServer

    @Before
    fun startClubApi() {
        // The returned server is kept so stopClubApi can close it.
        clubApi = ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere()
        // as the splash screen does: the club's teams, the first team first
        StorageUtil.getInstance(RuntimeEnvironment.getApplication()).saveTeamsListDataV2(
            Gson().fromJson(File("stubs/clubapi/content/teams.json").readText(), Array<Team>::class.java).toList())
    }

    @After
    fun stopClubApi() = clubApi.close()

    /**
     * A hidden view ends the walk for its whole subtree, and views that are neither TextView nor
     * ViewGroup add nothing; order is depth first by child index.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unlike texts, hidden ViewGroups are still searched and only the matching TextView must be
     * shown; the first match in child order wins, null when none.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.isShown && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the main looper's clock run (layout passes, animations) until done() holds, for at most 10 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // The real sleep gives background threads time to answer, and the idle advances the
            // paused looper so posted callbacks and layout passes run.
            idle(20)
        }
        // The condition is checked once more after the deadline, so a timeout fails with this
        // message.
        assertTrue("no result in time", done())
    }

    private fun loadPlayer(id: String): Player {
        val viewModel = SquadActivityViewModel(RuntimeEnvironment.getApplication())
        var player: Player? = null
        // The observer stays registered for the rest of the test; the first non-null emission ends
        // the wait.
        viewModel.playerResponse.observeForever { player = it }
        viewModel.getPlayer(id, "t11")
        LocalServer.waitFor { player != null }
        return player!!
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent.setClassName("io.velbetia.gamechanger", cls.name)).setup().visible().get()

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun theSquadShowsTheFirstTeamByPositionAndATapOpensThePlayer() {
        // AppTheme is applied before setup so the fragment inflates with the app theme; the 3000dp
        // height gives room for all groups to be laid out, since texts reads only shown views.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().visible().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SquadFragment()) // as the menu's "SquadFragment" item opens it: no TEAM
            .commitNow()
        val root = host.requireViewById<View>(android.R.id.content)
        waitFor { find(root, "Diego") != null }
        assertTrue(texts(root).containsAll(listOf("Goalkeeper", "Defender", "Midfielder", "Forward", "Hale", "Oduya")))

        var card: View = find(root, "Diego")!!
        // The name's TextView sits inside the clickable card, so the loop climbs parents until one
        // has a click listener.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(SquadActivity::class.java.name, next.component!!.className)
        assertEquals("p109", (next.getSerializableExtra("SELECTED_PLAYER") as Player).playerID)
        assertEquals("t11", (next.getSerializableExtra("TEAM_DATA") as Team).id)
        // The whole list handed to SquadActivity, compared by id and in order.
        assertEquals(listOf("p101", "p105", "p108", "p109", "s100"),
            (next.getSerializableExtra("PLAYER_LIST") as ArrayList<*>).map { (it as Player).playerID })
    }

    @Test
    fun aPlayerRouteLoadsThePlayerAndOpensThePickersProfile() {
        // app://playerprofile/p101 reaches SquadActivity with the path as NAVIGATION_PATH
        val launcher = start(SquadActivity::class.java, Intent().putExtra("NAVIGATION_PATH", "p101"))
        waitFor { shadowOf(launcher).peekNextStartedActivity() != null }
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(ProPlayerProfileActivity::class.java.name, next.component!!.className)
        // The started profile's player carries goalkeeping stats, so the extra holds the fully
        // loaded player.
        assertEquals("Goalkeeping", (next.getSerializableExtra("SELECTED_PLAYER") as Player).positionStats!!.statGroups!![0].title)
        assertTrue(launcher.isFinishing)

        // With no extras at all, SquadActivity must finish at once and start nothing.
        val noPlayer = start(SquadActivity::class.java, Intent())
        assertTrue(noPlayer.isFinishing)
        assertNull(shadowOf(noPlayer).nextStartedActivity)
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun theProProfileShowsTheHeaderAboutAndStats() {
        val profile = start(ProPlayerProfileActivity::class.java,
            Intent().putExtra("SELECTED_PLAYER", loadPlayer("p101")).putExtra("TEAM_ID", "t11"))
        val root = profile.window.decorView
        // Advances the looper two seconds before polling, so work posted during startup can run.
        idle(2000)
        waitFor { find(root, "Tomas Hale signs new contract") != null }
        val shown = texts(root)
        assertTrue(shown.containsAll(listOf("1", "Tomas", "Hale", "Goalkeeper", "England", "About", "Stats", "Every clean sheet is a team effort.")))
        assertTrue(profile.requireViewById<TextView>(R.id.dateJoined).text.isNotBlank())
        assertTrue(!shown.contains("Hale: the keeper's view"))
        assertEquals(View.VISIBLE, profile.requireViewById<View>(R.id.flag_container).visibility)
        waitFor { find(root, "Tomas Hale: best saves of the season") != null }

        // Tab 1 is Stats; selecting it must bring in the stats rows checked below.
        profile.requireViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor { find(root, "Distribution") != null }
        assertTrue(texts(root).containsAll(listOf("Goalkeeping", "2024/25", "Saves", "84")))
    }

    @Test
    fun theStandardProfileShowsTheKnownNameInTheHeader() {
        val profile = start(StandardPlayerProfileActivity::class.java,
            Intent().putExtra("SELECTED_PLAYER", loadPlayer("p109")).putExtra("TEAM_ID", "t11"))
        idle()
        // For p109 the last-name field carries the known name and the first-name field is gone.
        assertEquals("Diego", profile.requireViewById<TextView>(R.id.playerLastName).text.toString())
        assertEquals(View.GONE, profile.requireViewById<View>(R.id.playerFirstName).visibility)
        assertEquals(View.VISIBLE, profile.requireViewById<View>(R.id.flag_container).visibility)
        assertEquals(listOf("About", "Stats"), (0..1).map { profile.requireViewById<TabLayout>(R.id.tabLayout).getTabAt(it)!!.text.toString() })
    }
}
