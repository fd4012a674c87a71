/*
 * Checks VideoSectionsFragment from two directions. In the first test, a VideoFeed parsed by Gson
 * is saved through StorageUtil before the fragment is added. In the second, the screen is opened
 * through MainActivity's navigationHandler and refreshed against ClubApiRule's served feed. The
 * first test depends on storage being written before the fragment first reads it. The second
 * scrolls through every position so that each recycled row has been bound once, collecting all the
 * texts into one list.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import androidx.navigation.fragment.NavHostFragment
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed
import io.velbetia.gamechanger.texts
import io.velbetia.gamechanger.utils.StorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The video sections screen shows each stored section that has videos under its title. */
@RunWith(RobolectricTestRunner::class)
class VideoSectionsFragmentTest {
    @get:Rule
    val clubApi = ClubApiRule()

    @Test
    fun storedSectionsWithVideosAreShownAsTitledCarousels() {
        // One section holds a single video and the other has an empty itemData list.
        val feed = Gson().fromJson(
            """{"sections":[{"id":"s1","name":"Highlights","itemData":[{"metaData":{"title":"Derby goals","userprofile":"Freemium"},"publicationData":{"releaseFrom":"2026-12-01T10:00:00Z"},"mediaData":{"entryId":"e1","thumbnailUrl":"https://clubhost.example/t.jpg"}}]},
               {"id":"s2","name":"Empty","itemData":[]}]}""", VideoFeed::class.java)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so views inflated from then on resolve the app's theme
        // attributes.
        controller.get().setTheme(R.style.AppTheme)
        // Saved before the fragment is added, so its first read of stored sections sees this feed.
        StorageUtil.getInstance(controller.get().applicationContext).saveVideoSections(feed)
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, VideoSectionsFragment()).commitNow()
        // Idling runs any work posted to the main looper while the list was being filled.
        shadowOf(Looper.getMainLooper()).idle()

        val recycler = host.findViewById<RecyclerView>(R.id.video_sections_recycler)
        assertEquals(2, recycler.adapter!!.itemCount)
        assertTrue(texts(recycler).toString(), "Highlights" in texts(recycler))
    }

    @Test
    fun theFragmentMapNameOpensTheScreenAndARefreshShowsTheServedSections() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        LocalServer.waitFor {
            // Called on every poll until the primary navigation fragment is the sections screen.
            main.navigationHandler.onLoadDetailFragment(null, "VideoSectionsFragment")
            host.childFragmentManager.primaryNavigationFragment is VideoSectionsFragment
        }
        (host.childFragmentManager.primaryNavigationFragment as VideoSectionsFragment).onRefresh()
        val recycler = main.findViewById<RecyclerView>(R.id.video_sections_recycler)
        LocalServer.waitFor { (recycler.adapter?.itemCount ?: 0) > 4 }
        // Scrolling to each index and advancing the looper 50 ms lays out that position, so the
        // flatMap gathers texts of rows one screen would not show; duplicates stay in, which
        // containsAll and first tolerate.
        val seen = (0 until recycler.adapter!!.itemCount).flatMap { i ->
            recycler.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts(recycler)
        }
        assertTrue(seen.containsAll(listOf("Highlights", "Interviews", "Women", "Lund: ready for Eastfield")))
        // each section's videos newest first: Highlights opens with the equaliser of 23 February
        assertEquals("Every angle: Diego's equaliser at Harbour Stadium", seen.first { it.startsWith("Every angle") || it.startsWith("Highlights:") })
        // After the refresh, storage must hold the served feed's three sections.
        assertEquals(3, StorageUtil.getInstance(main).getVideoSections()!!.sections!!.size)
    }
}
