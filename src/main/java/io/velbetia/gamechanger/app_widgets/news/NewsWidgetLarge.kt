/*
 * App widget provider for the featured news list. Each update fetches the newest featured items,
 * saves them, and rebuilds the views of every listed widget; if the fetch fails, a saved list is
 * used when one exists. The rebuilt views point the ListView at NewsRemoteViewService with cell
 * counts derived from the widget's minimum size, wire a refresh button that sends an update
 * broadcast back to this class, and set a click template that opens NativeNewsActivity. Rows are
 * drawn from the saved list, not from the in-memory copy.
 */
package io.velbetia.gamechanger.app_widgets.news

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.app_widgets.news.NewsWidgetUtil.getCellsForSize
import io.velbetia.gamechanger.app_widgets.news.NewsWidgetUtil.getSavedNewsList
import io.velbetia.gamechanger.app_widgets.news.NewsWidgetUtil.saveNewsList
import io.velbetia.gamechanger.app_widgets.news.NewsWidgetUtil.setCustomBackgroundImage
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.versions.av.data.NewsDataService

class NewsWidgetLarge : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        // onEnabled runs when the first instance of this widget is placed, so the install event is
        // sent once for each first placement.
        AnalyticsManager.getInstance(context).sendEvent("Widget_News_Large_Install", null)
        Log.d(TAG, "onEnabled")
        super.onEnabled(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Log.d(TAG, "onDeleted")
        AnalyticsManager.getInstance(context).sendEvent("Widget_News_Large_Deleted", null)
        super.onDeleted(context, appWidgetIds)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        Log.d(TAG, "onUpdate")
        // The fetch is asynchronous, so the views are rebuilt later in a callback, after this
        // method has returned.
        fetchData(context, appWidgetManager, appWidgetIds)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private fun updateWidgetListView(
        context: Context,
        appWidgetId: Int,
        width: Int,
        height: Int
    ): RemoteViews {
        Log.d(TAG, "updateWidgetListView: " + DateUtil.getDateNow(context, null))
        // Rows come from the height and columns from the width; both sizes are the option values
        // read by the callers.
        val rows = getCellsForSize(height)
        val columns = getCellsForSize(width)
        Log.d(TAG, "updateWidgetListView: rows: $rows")
        Log.d(TAG, "updateWidgetListView: columns: $columns")
        // The views are built from scratch on each call. The refresh button below sends
        // ACTION_APPWIDGET_UPDATE with every id of this provider, so a tap goes through onUpdate
        // and fetches again; request code 0 with FLAG_UPDATE_CURRENT means all widgets share one
        // PendingIntent whose extras are replaced each time.
        val remoteViews = RemoteViews(context.packageName, R.layout.app_widget_news_list)

        // assign button onclick function
        remoteViews.setOnClickPendingIntent(
            R.id.app_widget_refresh,
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, javaClass)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_IDS,
                        AppWidgetManager.getInstance(context)
                            .getAppWidgetIds(ComponentName(context, javaClass))
                    ),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        setCustomBackgroundImage(context, remoteViews)
        val svcIntent = Intent(context, NewsRemoteViewService::class.java)
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        svcIntent.putExtra(WIDGET_ROWS, rows)
        svcIntent.putExtra(WIDGET_COLUMNS, columns)
        // Intent equality ignores extras but compares data. Writing the whole intent, timestamp
        // included, into the data URI makes each call distinct, so the host binds a fresh factory
        // that rereads the saved list with the current row count.
        svcIntent.putExtra("random", System.currentTimeMillis())
        svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
        remoteViews.setRemoteAdapter(R.id.listViewWidget, svcIntent)

        // Template for the list items' click intents
        val clickIntent = Intent(context, NativeNewsActivity::class.java)
        // The PendingIntent must be mutable so that each row's fill-in intent can add its action
        // and deep-link data.
        val clickPI = PendingIntent.getActivity(
            context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        remoteViews.setPendingIntentTemplate(R.id.listViewWidget, clickPI)

        return remoteViews
    }

    /**
     * The base class routes update, enable, delete and options broadcasts to the matching methods.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive")
        Log.d(TAG, "intent action: " + intent.action)
        super.onReceive(context, intent)
    }

    private fun fetchData(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray){
        // An unthrown Exception is created only to log the stack of whichever path triggered the
        // fetch.
        Log.d(TAG, "fetchData: " + Exception().stackTraceToString())
        // Requests page 1 with 5 items matching (featured:1), newest first by publishedDateTime;
        // the first lambda handles failure and the second success.
        NewsDataService.newsApiSearch(1, 5, "(featured:1)", "publishedDateTime:desc", 10000, { call, throwable ->
            // grab any saved list, otherwise just wait for next time
            listItemList = getSavedNewsList(context)
            // Without a non-empty saved list, the widget keeps whatever views it already shows.
            if (listItemList != null && listItemList?.isNotEmpty() == true) {
                populateWidget(context, appWidgetManager, appWidgetIds)
            }
        }, { newsResponse ->
            if (newsResponse != null) {
                // A null response is ignored. The list is saved because NewsListProvider reads the
                // saved copy when it builds rows.
                listItemList = NewsDataService.toNewsList(newsResponse).toMutableList()
                // cache the data so maybe we can display it quicker next time
                saveNewsList(context, listItemList)
                populateWidget(context, appWidgetManager, appWidgetIds)
            }
        })
    }

    private fun populateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray){
        Log.d(TAG, "populateWidget")
        for (appWidgetId in appWidgetIds) {
            Log.d(TAG, "populateWidget: $appWidgetId")
            // A missing option reads as 0, which is then passed to getCellsForSize.
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            appWidgetManager.updateAppWidget(
                appWidgetId,
                updateWidgetListView(context, appWidgetId, minWidth, minHeight)
            )
        }
    }

    /**
     * A resize rebuilds the views from the saved data without fetching again, so the row layout
     * follows the new height.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, newOptions: Bundle
    ) {
        Log.d(TAG, "onAppWidgetOptionsChanged (changed dimensions?)")
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        appWidgetManager.updateAppWidget(
            appWidgetId, updateWidgetListView(
                context, appWidgetId, minWidth,
                minHeight
            )
        )
        super.onAppWidgetOptionsChanged(
            context, appWidgetManager, appWidgetId, newOptions
        )
    }

    companion object {
        const val TAG = "NewsWidgetLarge"
        const val WIDGET_ROWS = "WIDGET_ROWS"
        const val WIDGET_COLUMNS = "WIDGET_COLUMNS"
        const val WIDGET_ROWS_DEFAULT = 2
        const val WIDGET_COLUMNS_DEFAULT = 2
        /**
         * A process-wide copy of the last list, set only by fetchData; it is lost whenever the
         * process ends.
         */
        var listItemList: List<News>? = emptyList()
    }
}
