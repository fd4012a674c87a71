package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed
import io.velbetia.gamechanger.utils.StorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video sections screen shows each stored section that has videos under its title. */
@RunWith(RobolectricTestRunner::class)
class VideoSectionsFragmentTest {

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun storedSectionsWithVideosAreShownAsTitledCarousels() {
        val feed = Gson().fromJson(
            """{"sections":[{"id":"s1","name":"Highlights","itemData":[{"metaData":{"title":"Derby goals","userprofile":"Freemium"},"publicationData":{"releaseFrom":"2026-12-01T10:00:00Z"},"mediaData":{"entryId":"e1","thumbnailUrl":"https://clubhost.example/t.jpg"}}]},
               {"id":"s2","name":"Empty","itemData":[]}]}""", VideoFeed::class.java)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        StorageUtil.getInstance(controller.get().applicationContext).saveVideoSections(feed)
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, VideoSectionsFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val recycler = host.findViewById<RecyclerView>(R.id.video_sections_recycler)
        assertEquals(2, recycler.adapter!!.itemCount)
        assertTrue(texts(recycler).toString(), "Highlights" in texts(recycler))
    }
}
