/*
 * Robolectric tests of the large news widget and its configure screen. The first test creates one
 * widget through the shadow AppWidgetManager and waits until the provider has filled its shared
 * static listItemList. It then builds the row factory from NewsRemoteViewService and inflates row
 * 0 to read its title. The second test clicks the configure screen's start button and checks that
 * it returns RESULT_OK with the same widget id.
 */
package io.velbetia.gamechanger.app_widgets.news

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.ticketing.startStandIns
import io.velbetia.gamechanger.ticketing.stopStandIns
import io.velbetia.gamechanger.ticketing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The news list widget lists the stand-in's featured articles; its configure screen hands the widget id back. */
@RunWith(RobolectricTestRunner::class)
class NewsWidgetLargeTest {

    @Test
    fun listsTheFeaturedArticlesThroughItsService() {
        val app = RuntimeEnvironment.getApplication()
        val server = startStandIns(app)
        try {
            // listItemList is static and outlives a single test, so it is cleared here so that the
            // wait below cannot pass on a list left by an earlier test.
            NewsWidgetLarge.listItemList = emptyList()
            shadowOf(AppWidgetManager.getInstance(app)).createWidgets(NewsWidgetLarge::class.java, R.layout.app_widget_news_list, 1)
            // The !! throws if the provider ever sets the list to null.
            waitUntil { NewsWidgetLarge.listItemList!!.isNotEmpty() }

            val rows = Robolectric.setupService(NewsRemoteViewService::class.java).onGetViewFactory(Intent())
            // apply inflates the row's RemoteViews into real views, so the title can be read as a
            // TextView.
            val first = rows.getViewAt(0)!!.apply(app, FrameLayout(app))
            assertEquals("Kingsmoor preview: all you need to know", first.findViewById<TextView>(R.id.title).text.toString())
        } finally {
            stopStandIns(server)
        }
    }

    @Test
    fun configureScreenReturnsTheWidgetId() {
        val intent = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        val activity = Robolectric.buildActivity(NewsListAppWidgetConfigureActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.widgetStartButton).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // getIntExtra's default of 0 means a missing extra fails this check instead of passing by
        // accident.
        assertEquals(7, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }
}
