/*
 * Checks StadiumFinderFragment from stored config alone, with no server started. config.json is
 * parsed with Gson into a ConfigResponse and saved through StorageUtil before the fragment is
 * added. After commitNow and idling the main looper, the test reads the selected method label and
 * the ways in the recycler's StadiumMethodsRecyclerAdapter, which must come from the first
 * transport zone.
 */
package io.velbetia.gamechanger.versions.gamechanger.stadium_finder

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.utils.StorageUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The stadium guide opens on its transport section and lists the first zone's published ways. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StadiumFinderFragmentTest {

    @Test
    fun theGuideShowsThePublishedWaysOfTheFirstTransportZone() {
        val config = Gson().fromJson(File("stubs/clubapi/content/config.json").readText(), ConfigResponse::class.java)
        StorageUtil.getInstance(RuntimeEnvironment.getApplication()).saveConfig(config)
        // AppTheme is set before setup so the fragment inflates with the app theme.
        Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get().let { host ->
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, StadiumFinderFragment()).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("By train", host.findViewById<TextView>(R.id.selected_method).text.toString())
            val ways = host.findViewById<RecyclerView>(R.id.recycler).adapter as StadiumMethodsRecyclerAdapter
            // currentList reads the adapter's submitted items directly, so no view holders need to
            // be bound.
            assertEquals(listOf("Kirkdale station"), ways.currentList.map { it.title })
        }
    }
}
