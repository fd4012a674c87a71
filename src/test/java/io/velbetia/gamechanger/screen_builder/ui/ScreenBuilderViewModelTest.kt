/*
 * Loads pages through ScreenBuilderViewModel against stub servers and checks the final Resource
 * each load emits. The load helper observes screenData forever, ignores Loading states, and polls
 * until another result arrives, so each test sees only the outcome. A known path gives the page
 * with its widgets in order. An unknown path, a 404 response, or a 200 response with an empty data
 * array must each end in Resource.Error.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.app.Application
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.screen_builder.data.models.ScreenBuilderAttributes
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.clubapi.ClubApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenBuilderViewModelTest {

    private fun load(path: String): Resource<ScreenBuilderAttributes?> {
        // Each call builds a new view model for the given path, so no result carries over between
        // loads.
        val model = ScreenBuilderViewModel(path)
        var result: Resource<ScreenBuilderAttributes?>? = null
        // observeForever needs no lifecycle owner. Skipping Loading leaves result holding the
        // first success or error.
        model.screenData.observeForever { if (it !is Resource.Loading) result = it }
        LocalServer.waitFor { result != null }
        return result!!
    }

    @Test
    fun pageByPathWithItsWidgetsInOrder() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val page = load("club").data!!
            assertEquals("Club", page.postTitle)
            assertEquals(listOf("Text", "Button"), page.widgetContent!!.map { it.widgetType })
            assertEquals("app://page/club/history", page.widgetContent!![1].widgetJSON!!.getString("url"))
        }
    }

    @Test
    fun noPageOrAFailedCallEndsInAnError() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            assertTrue(load("no-such-page") is Resource.Error)
        }
        // Each stub server answers every request with the same status and body and is closed by
        // use before the next one starts.
        LocalServer { _, _, _ -> 404 to "{}" }.use { assertTrue(load("app-home") is Resource.Error) }
        LocalServer { _, _, _ -> 200 to """{"data":[]}""" }.use { assertTrue(load("app-home") is Resource.Error) }
    }
}
