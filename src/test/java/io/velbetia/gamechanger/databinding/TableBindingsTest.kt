/*
 * Builds the table columns binding and the matches separator binding straight from their Impl
 * classes over a freshly inflated root. It then flips their variables and checks which views and
 * drawables follow. The column test reaches views by child index, so it depends on the layout's
 * child order.
 */
package io.velbetia.gamechanger.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.velbetia.gamechanger.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The table column titles and the matches separator through their binding implementations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TableBindingsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, null)

    @Test
    fun columnTitlesFollowLandscapeAndForm() {
        val root = inflate(R.layout.pro_table_columns) as ViewGroup
        // The Impl is built by hand, with a null component, over a root inflated without any
        // binding, so no mapper is involved.
        val binding = ProTableColumnsBindingImpl(null, root)
        // Child 2 is the stats group, whose child 1 shows only in landscape; child 3 holds the
        // form titles.
        val stats = root.getChildAt(2) as ViewGroup
        val landscapeStats = stats.getChildAt(1)
        val form = root.getChildAt(3)

        // With landscape and showingForm still false, the landscape stats and the form titles are
        // hidden and the stats group shows.
        binding.executePendingBindings()
        assertEquals(View.GONE, landscapeStats.visibility)
        assertEquals(View.VISIBLE, stats.visibility)
        assertEquals(View.GONE, form.visibility)

        binding.landscape = true
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
        assertEquals(View.VISIBLE, landscapeStats.visibility)

        // showingForm swaps the stats group out for the form titles.
        binding.showingForm = true
        binding.executePendingBindings()
        assertEquals(View.GONE, stats.visibility)
        assertEquals(View.VISIBLE, form.visibility)
    }

    @Test
    fun separatorShowsItsTitleAndDirection() {
        val binding = ProMatchesSeparatorBindingImpl(null, inflate(R.layout.pro_matches_separator))
        binding.title = "Next 5 Games"
        binding.directionUp = false
        binding.executePendingBindings()
        assertEquals("Next 5 Games", binding.separatorTitle.text.toString())
        // createdFromResId tells which drawable resource the image came from: directionUp false
        // gives the down chevron.
        assertEquals(R.drawable.ic_chevron_down, shadowOf(binding.direction.drawable).createdFromResId)

        binding.directionUp = true
        binding.executePendingBindings()
        assertEquals(R.drawable.ic_chevron_up, shadowOf(binding.direction.drawable).createdFromResId)
    }
}
