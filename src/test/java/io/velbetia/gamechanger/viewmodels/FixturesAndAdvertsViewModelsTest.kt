/*
 * Robolectric tests check three view models against a LocalServer whose handler gives every
 * request one fixed status and body. Each test observes the model's LiveData with observeForever
 * and waits for a value. It then checks the single request the server saw, by path or query, and
 * checks how the reply was parsed. FixturesViewModel sends its request only after getFixtures is
 * called, while MatchesViewModel and AdvertsViewModel need no further call. A 500 from the advert
 * slot must end in null.
 */
package io.velbetia.gamechanger.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.adverts.AdvertSlots
import io.velbetia.gamechanger.adverts.AdvertsViewModel
import io.velbetia.gamechanger.models.adverts.AdvertResponse
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FixturesAndAdvertsViewModelsTest {

    /**
     * A getter, so each use reads the Application that Robolectric created for the test now
     * running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun fixturesAreTheTeamsClubMatches() {
        // The handler ignores its three arguments; use closes the server when the block ends, even
        // after a failed assertion.
        LocalServer { _, _, _ -> 200 to """{"body":[{"matchID":"m1","seasonID":2025},{"matchID":"m2","seasonID":2025}]}""" }.use { server ->
            val model = FixturesViewModel(app, "t1")
            var response: FixturesResponse? = null
            model.fixturesResponse.observeForever { response = it }
            // With null as the argument, the query still holds exactly the three keys asserted
            // below and nothing else.
            model.getFixtures(null)
            LocalServer.waitFor { response != null }

            assertEquals("/api/fixtures", server.seen.single().uri.path)
            // single() also requires that exactly one request was made, so a retry or a second
            // call fails the test.
            assertEquals(mapOf("clientMatches" to "true", "teamID" to "t1", "pageSize" to "100"), server.seen.single().query)
            assertEquals(listOf("m1", "m2"), response!!.body.map { it.matchID })
        }
    }

    @Test
    fun matchesOfASeasonAndCompetition() {
        LocalServer { _, _, _ -> 200 to """{"data":[{"attributes":{"matchID":"m9"}}]}""" }.use { server ->
            var response: MatchesResponse? = null
            MatchesViewModel(app, "t1", "2025", "c8").matchesResponse.observeForever { response = it }
            LocalServer.waitFor { response != null }

            // The three constructor arguments go out unchanged as teamID, seasonID and
            // competitionID.
            assertEquals(mapOf("teamID" to "t1", "seasonID" to "2025", "competitionID" to "c8"), server.seen.single().query)
            assertEquals("m9", response!!.data!!.single().attributes.matchID)
        }
    }

    @Test
    fun advertOfTheFactorysSlot() {
        val advert = """{"data":{"attributes":{"advert":{"advertData":{"url":"app://page/shop","images":{"mobile":{"key":"ad.png"}}}}}}}"""
        LocalServer { _, _, _ -> 200 to advert }.use { server ->
            val model = ViewModelProvider(ViewModelStore(), AdvertsViewModel.Factory(AdvertSlots.HOME_1))[AdvertsViewModel::class.java]
            var response: AdvertResponse? = null
            model.advertsData.observeForever { response = it }
            LocalServer.waitFor { response != null }

            assertEquals(mapOf("slotID" to AdvertSlots.HOME_1), server.seen.single().query)
            assertEquals("app://page/shop", response!!.attributes.advert!!.advertData!!.url)
        }
    }

    @Test
    fun noAdvertWhenTheSlotCallFails() {
        LocalServer { _, _, _ -> 500 to "{}" }.use {
            var done = false
            // The value starts out non-null, so assertNull can only pass if the observer really
            // received null.
            var response: AdvertResponse? = AdvertResponse()
            AdvertsViewModel(AdvertSlots.VIDEO).advertsData.observeForever { response = it; done = true }
            // The test waits on done rather than on response, because the value it expects is
            // null.
            LocalServer.waitFor { done }

            assertNull(response)
        }
    }
}
