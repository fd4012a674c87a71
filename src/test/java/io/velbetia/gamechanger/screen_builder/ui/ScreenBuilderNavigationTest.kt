/*
 * Starts MainActivity with a deep-link extra and follows three kinds of route through
 * ScreenBuilderNavigation against the stub club server. An app page link must land on a
 * ScreenBuilderFragment whose arguments hold the page path, and that page must load rows. An app
 * screen link must swap in MyMatchdayFragment. A web link must start an ACTION_VIEW intent
 * carrying that link. The checks run in order on one activity, so each route starts from where the
 * previous one left the navigation host.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.my_matchday.ui.MyMatchdayFragment
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer

/** Routes: a push's app://page/... opens that CMS page, app://my-matchday its screen, a web link the browser. */
@RunWith(RobolectricTestRunner::class)
class ScreenBuilderNavigationTest {

    @Test
    fun eachKindOfRouteOpensItsTarget() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("NAV_DEEP_LINK_URL", "app://page/club/history")
            val activity = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // The primary navigation fragment of the host's child manager is the destination
            // currently on screen.
            fun shown(): Fragment? = host.childFragmentManager.primaryNavigationFragment

            LocalServer.waitFor { shown() is ScreenBuilderFragment }
            val page = shown()!!
            // The page prefix is stripped from the link, leaving only the path as the argument.
            assertEquals("club/history", page.requireArguments().getString(ScreenBuilderNavigation.NAVIGATION_PATH_KEY))
            // Waiting for rows ensures the page has finished loading before the next navigation
            // starts.
            LocalServer.waitFor { (page.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount ?: 0) > 0 }

            Thread.sleep(200) // navigateSafe's interval between navigations
            ScreenBuilderNavigation.route(activity, "app://my-matchday")
            LocalServer.waitFor { shown() is MyMatchdayFragment }

            ScreenBuilderNavigation.route(activity, "https://clubhost.example/tickets")
            // A web link does not change the navigation host; it starts an outside activity
            // instead.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://clubhost.example/tickets", opened.dataString)
        }
    }
}
