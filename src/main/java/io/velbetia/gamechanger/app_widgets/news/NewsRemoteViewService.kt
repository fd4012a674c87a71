/*
 * Creates the row factory each time the widget list binds, passing row and column counts from the
 * intent extras, or 2 by 2 when they are absent, along with the application context.
 */
package io.velbetia.gamechanger.app_widgets.news

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViewsService

class NewsRemoteViewService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        val appWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        val rows = intent.getIntExtra(NewsWidgetLarge.WIDGET_ROWS, NewsWidgetLarge.WIDGET_ROWS_DEFAULT)
        val columns = intent.getIntExtra(NewsWidgetLarge.WIDGET_COLUMNS,NewsWidgetLarge.WIDGET_COLUMNS_DEFAULT)
        return NewsListProvider(applicationContext, intent, rows, columns)
    }

}
