package io.velbetia.gamechanger.my_matchday.ui

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.clubapi.ClubApiServer

/** My Matchday for a signed-out fan: the match, the live-stream row and the digital tiles and links. */
@RunWith(RobolectricTestRunner::class)
class MyMatchdayFragmentTest {

    @Test
    fun signedOutFanGetsTheDigitalMatchday() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            StorageUtil.getInstance(activity).saveFeaturedMatch(RetrofitApiManager.gamechangerApi.getFixture("m3", null, null).execute().body()!!.body!!)
            val fragment = MyMatchdayFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val view = fragment.requireView()
            val adapter = view.findViewById<RecyclerView>(R.id.recycler).adapter!!

            val types = (0 until adapter.itemCount).map { MyMatchdayAdapter.ViewType.entries[adapter.getItemViewType(it)] }
            assertEquals(listOf(MyMatchdayAdapter.ViewType.FIXTURE_HEADER, MyMatchdayAdapter.ViewType.LIVE_STREAM, MyMatchdayAdapter.ViewType.TITLE), types.take(3))
            assertEquals(9, types.count { it == MyMatchdayAdapter.ViewType.BUTTON || it == MyMatchdayAdapter.ViewType.BUTTON_FULL_WIDTH || it == MyMatchdayAdapter.ViewType.LINK })
            // today's games of the match's competition
            LocalServer.waitFor { (view.findViewById<RecyclerView>(R.id.todays_games_recycler).adapter?.itemCount ?: 0) > 0 }
            val tabs = view.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
            assertEquals(listOf("Latest News", "Video"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        }
    }
}
