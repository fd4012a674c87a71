/*
 * Robolectric test of the small news widget. It creates one widget, polls its rendered views until
 * the title matches the expected article, then delivers the click action by calling onReceive
 * directly. Finally it checks that NativeNewsActivity was started with the News item whose postID
 * is n1.
 */
package io.velbetia.gamechanger.app_widgets.news

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.ticketing.startStandIns
import io.velbetia.gamechanger.ticketing.stopStandIns
import io.velbetia.gamechanger.ticketing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The small news widget shows the stand-in's first featured article and a tap opens it. */
@RunWith(RobolectricTestRunner::class)
class NewsWidgetSmallTest {

    @Test
    fun showsTheFeaturedArticleAndOpensItOnTap() {
        val app = RuntimeEnvironment.getApplication()
        val server = startStandIns(app)
        try {
            val widgets = shadowOf(AppWidgetManager.getInstance(app))
            val id = widgets.createWidgets(NewsWidgetSmall::class.java, R.layout.app_widget_news_single, 1)[0]
            // The title is read again on each call because the provider updates the widget later.
            // The ?. calls and orEmpty give "" while no title view exists, so waitUntil keeps
            // polling rather than throwing.
            val title = { widgets.getViewFor(id).findViewById<TextView>(R.id.title)?.text?.toString().orEmpty() }
            waitUntil { title() == "Kingsmoor preview: all you need to know" }

            // A fresh provider instance gets the click intent directly. Any activity it starts
            // from the app context is recorded on the application's shadow, not an activity's.
            NewsWidgetSmall().onReceive(app, Intent(app, NewsWidgetSmall::class.java).setAction(NewsWidgetSmall.WIDGET_CLICK_ACTION))
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(NativeNewsActivity::class.java.name, opened.component!!.className)
            assertEquals("n1", (opened.getSerializableExtra("NEWS_ITEM") as News).postID)
        } finally {
            stopStandIns(server)
        }
    }
}
