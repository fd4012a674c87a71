/*
 * Loads team t2398's matches through ProMatchesViewModel and ProMatchesRepository from a
 * ClubApiServer serving stubs/clubapi/content. It waits until screenData is no longer
 * Resource.Loading, then checks the ids and periods in kick-off order.
 */
package io.velbetia.gamechanger.pro.match_features.ui.matches

import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.clubapi.ClubApiServer

/** A team's list of the matches tab: its result, live match and fixture from the stand-in, by kick-off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProMatchesViewModelTest {

    @Test
    fun teamsMatchesByKickOff() {
        // use closes the server even when an assertion fails.
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val model = ProMatchesViewModel(ProMatchesRepository())
            model.loadFixtures("t2398", null)
            LocalServer.waitFor { model.screenData.value !is Resource.Loading }

            val fixtures = model.screenData.value!!.data!!.body
            // Kick-off order puts the in-play w3 between the finished w1 and the upcoming w2, so
            // the ids are not in numeric order.
            assertEquals(listOf("w1", "w3", "w2"), fixtures.map { it.matchID })
            assertEquals(listOf("FullTime", "SecondHalf", "PreMatch"), fixtures.map { it.period })
        }
    }
}
