/*
 * Inflates the news item widget layout with the app theme, binds a News through its generated
 * variable id, and checks that the title, the category and a reformatted published date reach the
 * views once the pending bindings run.
 */
package io.velbetia.gamechanger.databinding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import io.velbetia.gamechanger.BR
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.news.News
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentWidgetNewsItemBindingTest {

    @Test
    fun newsItemShowsTheNewsItIsBoundTo() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = ContentWidgetNewsItemBinding.inflate(LayoutInflater.from(context))
        val news = News().apply {
            postTitle = "Derby day win"
            postCategoryName = "First Team"
            publishedDateTime = "2024-03-02T15:30"
        }

        // setVariable returns true only when the layout declares a variable with that id; the new
        // value then stays pending until executePendingBindings.
        assertTrue(binding.setVariable(BR.news, news))
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()

        assertFalse(binding.hasPendingBindings())
        assertEquals(news, binding.news)
        assertEquals("Derby day win", binding.title.text.toString())
        assertEquals("First Team", binding.category.text.toString())
        // The ISO date-time is shown as a two-digit day, a short month name and the year, with the
        // time dropped.
        assertEquals("02 Mar 2024", binding.date.text.toString())
    }
}
