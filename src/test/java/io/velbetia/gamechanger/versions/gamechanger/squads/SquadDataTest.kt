/*
 * Tests the squad data layer without a full screen. SquadByPosViewModel groups team t11's players
 * by position, SquadGroupAdapter renders each group as a row holding a nested player adapter, and
 * SquadActivityViewModel loads single players by id. withClubApi keeps ClubApiServer open only for
 * its block and returns the block's value, so LiveData observers are registered and awaited inside
 * it. Views are built in a ContextThemeWrapper with AppTheme because the test application is a
 * plain Application.
 */
package io.velbetia.gamechanger.versions.gamechanger.squads

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.ImageView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ItemSquadGroupBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.PlayerGroup
import io.velbetia.gamechanger.viewmodels.SquadByPosViewModel
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.clubapi.ClubApiServer

/** The squad's data on the sample content: groups by position, their rows, one player by id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SquadDataTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A new wrapper on each access; inflating the item layouts needs the theme's attributes.
     */
    private val themed get() = ContextThemeWrapper(app, R.style.AppTheme)

    private fun <T> withClubApi(block: () -> T): T =
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use { block() }

    @Test
    fun theSquadIsGroupedByPositionAndEachGroupIsARowOfCards() {
        val groups = withClubApi {
            var groups: List<PlayerGroup>? = null
            // observeForever needs no lifecycle owner; the first non-null emission ends the wait
            // below.
            SquadByPosViewModel(app, "t11").squads.observeForever { groups = it }
            LocalServer.waitFor { groups != null }
            groups!!
        }
        assertEquals(listOf("Goalkeeper", "Defender", "Midfielder", "Forward", "Manager"), groups.map { it.title })
        assertEquals(listOf("Hale"), groups[0].players.map { it.knownName })

        val tapped = mutableListOf<Player>()
        // Six groups go in (the five served plus an empty Loans group) while five items are
        // expected, so the adapter must leave one group out.
        val adapter = SquadGroupAdapter(groups + PlayerGroup("Loans", emptyList()), object : PlayerAdapter.OnClickListener {
            override fun onPlayerClicked(player: Player, playerImageView: ImageView) {
                tapped.add(player)
            }
        })
        assertEquals(5, adapter.itemCount)
        // A type 0 holder is bound to position 3; its nested groupPlayersRecycler adapter then
        // builds and binds its first card.
        val row = adapter.createViewHolder(FrameLayout(themed), 0).also { adapter.bindViewHolder(it, 3) }
        val cards = ItemSquadGroupBinding.bind(row.itemView).groupPlayersRecycler.adapter!!
        val card = cards.createViewHolder(FrameLayout(themed), 0).also { cards.bindViewHolder(it, 0) }
        // The click must reach the listener given to SquadGroupAdapter, so the listener has to be
        // passed down to the nested card adapter.
        card.itemView.performClick()
        assertEquals(listOf("p109"), tapped.map { it.playerID })
    }

    @Test
    fun aPlayerIsLoadedByIdAndAnUnknownIdGivesNull() {
        withClubApi {
            val viewModel = SquadActivityViewModel(app)
            val seen = mutableListOf<Player?>()
            viewModel.playerResponse.observeForever { seen.add(it) }
            // The first call passes a null team id; the second pairs an unknown id with t11.
            viewModel.getPlayer("p109", null)
            LocalServer.waitFor { seen.size == 1 }
            viewModel.getPlayer("nobody", "t11")
            // Waiting on the number of emissions, not on a value, lets a null result count: the
            // unknown id must emit null rather than nothing.
            LocalServer.waitFor { seen.size == 2 }
            assertEquals("Santos Ferreira", seen[0]!!.surname)
            assertEquals("Attack", seen[0]!!.positionStats!!.statGroups!![0].title)
            assertNull(seen[1])
        }
    }
}
