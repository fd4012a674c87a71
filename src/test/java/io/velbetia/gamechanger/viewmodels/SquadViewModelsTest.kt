/*
 * The tests check two squad view models against a LocalServer that serves a four-player fixture in
 * which positions repeat out of order. SquadBasicViewModel must ask /api/squad with only the
 * teamID and post the players as listed. SquadByPosViewModel must group them by position, with
 * groups ordered by the first time each position appears. A failed call must post null, and the
 * done flag tells this apart from no post at all.
 */
package io.velbetia.gamechanger.viewmodels

import android.app.Application
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.PlayerGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SquadViewModelsTest {

    /**
     * The goalkeepers stand at index 0 and index 2 with a defender between them, so grouping has
     * to gather players who are not next to each other.
     */
    private val squad = """{"body":[
        {"playerID":"1","knownName":"Keeper","position":"Goalkeeper"},
        {"playerID":"2","knownName":"Back","position":"Defender"},
        {"playerID":"3","knownName":"Second Keeper","position":"Goalkeeper"},
        {"playerID":"4","knownName":"Striker","position":"Forward"}]}"""

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun basicSquadIsTheTeamsPlayerList() {
        LocalServer { _, _, _ -> 200 to squad }.use { server ->
            var players: List<Player>? = null
            SquadBasicViewModel(app, "t1").squads.observeForever { players = it }
            LocalServer.waitFor { players != null }

            assertEquals("/api/squad", server.seen.single().uri.path)
            assertEquals(mapOf("teamID" to "t1"), server.seen.single().query)
            assertEquals(listOf("1", "2", "3", "4"), players!!.map { it.playerID })
        }
    }

    @Test
    fun squadByPositionGroupsPlayersInTheOrderPositionsComeIn() {
        LocalServer { _, _, _ -> 200 to squad }.use {
            var groups: List<PlayerGroup>? = null
            SquadByPosViewModel(app, "t1").squads.observeForever { groups = it }
            LocalServer.waitFor { groups != null }

            // Four players give three groups: the second goalkeeper joins the first group and does
            // not open a new one after Defender.
            assertEquals(listOf("Goalkeeper", "Defender", "Forward"), groups!!.map { it.title })
            // Keeper comes before Second Keeper, so players keep their reply order inside a group.
            assertEquals(listOf("Keeper", "Second Keeper"), groups!![0].players.map { it.knownName })
        }
    }

    @Test
    fun aFailedSquadCallGivesNull() {
        LocalServer { _, _, _ -> 404 to "{}" }.use {
            var done = false
            // The value starts as an empty list, so a null after the wait can only have come from
            // the observer.
            var players: List<Player>? = emptyList()
            SquadBasicViewModel(app, "t1").squads.observeForever { players = it; done = true }
            LocalServer.waitFor { done }

            assertNull(players)
        }
    }
}
