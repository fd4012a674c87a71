/*
 * A Robolectric test runs the YouTube list through to playback. It hosts YoutubeListFragment in a
 * bare AppCompatActivity, waits until a row with a video title is laid out, and clicks the first
 * such row. It checks that the intent from the click names YoutubePlayerActivity and carries the
 * expected VIDEO_ID. It then starts the player with that same intent and checks that it has not
 * finished.
 */
package io.velbetia.gamechanger.videos2

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.versions.shared.youtube.YoutubeListFragment
import io.velbetia.gamechanger.versions.shared.youtube.YoutubePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hub's YouTube tab: the club's YouTube feed, a tap plays the video in YoutubePlayerActivity. */
@RunWith(RobolectricTestRunner::class)
class YoutubeTabTest {
    @get:Rule val clubApi = ClubApiRule()

    @Test
    fun aTappedYoutubeVideoPlaysInThePlayer() {
        // setup takes the activity through create, start and resume, so the fragment added next
        // reaches the resumed state too.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = YoutubeListFragment()
        // commitNow attaches the fragment synchronously, so requireView below returns its view
        // instead of throwing.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.youtube_recycler)
        // the newest video (an advert may stand before it)
        LocalServer.waitFor { recycler.findViewById<android.view.View>(R.id.video_youtube_item_title) != null }
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<android.view.View>(R.id.video_youtube_item_title) != null }.performClick()
        // Robolectric only records the intent passed to startActivity and opens nothing, so the
        // player is built by hand from that intent further down.
        val intent = shadowOf(activity).nextStartedActivity
        // component!! throws on an implicit intent, so this also checks that the click named an
        // explicit class.
        assertEquals(YoutubePlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("yt-feb-goals", intent.getStringExtra("VIDEO_ID"))
        val player = Robolectric.buildActivity(YoutubePlayerActivity::class.java, intent).setup().get()
        // setup has already run create, start and resume, so a player that called finish during
        // any of them fails here.
        assertFalse(player.isFinishing)
    }
}
