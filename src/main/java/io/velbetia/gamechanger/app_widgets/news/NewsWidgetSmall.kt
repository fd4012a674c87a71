/*
 * Shows one featured news item in a home-screen widget and keeps it current from the news service,
 * with a locally cached copy as fallback. On each update it asks NewsDataService for featured
 * items, caches the list through NewsWidgetUtil, and builds the layout for every widget id from
 * the first item. The item being shown lives in a companion field that all provider instances in
 * the process share, so onReceive and the fetch callbacks reload it from the cache. A tap sends
 * WIDGET_CLICK_ACTION back to this provider, which opens NativeNewsActivity. Resizing rebuilds the
 * layout without fetching.
 */
package io.velbetia.gamechanger.app_widgets.news

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.transition.Transition

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.versions.av.data.NewsDataService

import java.util.Arrays

/**
 * Implementation of App Widget functionality.
 */
class NewsWidgetSmall : AppWidgetProvider() {

    /**
     * Glide target for the featured image; reassigned on every updateWidgetListView call before it
     * is used there, so lateinit is never read uninitialised.
     */
    private lateinit var appWidgetTarget: AppWidgetTarget

    private val TAG: String = "NewsWidgetSmall"

    /**
     * Android calls this when the first instance of this widget is placed, so the install event
     * fires once per enable rather than per widget.
     */
    override fun onEnabled(context: Context) {
        Log.d(TAG,"onEnabled")

        // track event
        AnalyticsManager.getInstance(context).sendEvent("Widget_News_Small_Install", null)

        super.onEnabled(context)
    }

    /**
     * super.onReceive dispatches the standard widget broadcasts to onUpdate, onDeleted and the
     * other callbacks; only the click action is handled here directly.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive - intent action: " + intent.action)
        super.onReceive(context, intent)
        if (WIDGET_CLICK_ACTION == intent.action) {
            // The item is reread from the cache rather than trusted from the field, which may be
            // empty in a freshly started process.
            displayedNews = NewsWidgetUtil.getSavedNewsList(context)?.getOrNull(0)
            displayedNews?.let {
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // activity; CLEAR_TASK replaces any existing task for the activity.
                context.startActivity(
                    Intent(context, NativeNewsActivity::class.java)
                        .putExtra("NEWS_ITEM", displayedNews)
                        .setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                )
            }
        }

        // Reloads the shared field after every broadcast, so it matches the last saved list even
        // if no fetch has finished in this process.
        displayedNews = NewsWidgetUtil.getSavedNewsList(context)?.getOrNull(0)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        Log.d(TAG, "onUpdate")
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The fetch is asynchronous; views are pushed from its callbacks, not from here.
        fetchNews(context, appWidgetManager, appWidgetIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Log.d(TAG, "onDeleted")

        // track event
        AnalyticsManager.getInstance(context).sendEvent("Widget_News_Small_Deleted", null)

        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Every path ends in populateWidget: success caches the new list and shows its first item,
     * while a processing exception or a network failure shows the first cached item instead; with
     * no cache the bare layout is pushed with no click handler.
     */
    private fun fetchNews(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        NewsDataService.newsApiSearch(
            1,
            5,
            searchFilter = "(featured:1)",
            success = {
                try {
                    Log.d(TAG, "response items: ${it.size}")
                    val newsList = NewsDataService.toNewsList(it)
                    NewsWidgetUtil.saveNewsList(context, newsList)
                    displayedNews = newsList.getOrNull(0)
                    populateWidget(context, appWidgetManager, appWidgetIds)
                } catch (e: Exception) {
                    Log.e(TAG, "error fetching news ", e)
                    displayedNews = NewsWidgetUtil.getSavedNewsList(context)?.getOrNull(0)
                    populateWidget(context, appWidgetManager, appWidgetIds)
                }
            },
            failure = { call, throwable ->
                Log.e(TAG, "failed to get news; call: $call", throwable)
                displayedNews = NewsWidgetUtil.getSavedNewsList(context)?.getOrNull(0)
                populateWidget(context, appWidgetManager, appWidgetIds)
            }
        )
    }

    /**
     * Each widget id gets its own RemoteViews sized from its own options, but the full id array is
     * passed on so the image target covers every id.
     */
    private fun populateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        Log.d("NewsWidgetLarge", "populateWidget")
        for (widgetId in appWidgetIds) {
            Log.d("NewsWidgetLarge", "populateWidget: $widgetId")
            val options = appWidgetManager.getAppWidgetOptions(widgetId)
            val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

            // update the widget
            appWidgetManager.updateAppWidget(
                widgetId,
                updateWidgetListView(context, minWidth, minHeight, appWidgetIds)
            )
        }
    }

    /**
     * Content, the image load and the click handler are set only when displayedNews is non-null.
     * The image arrives later: Glide fills the target, which pushes the bitmap to the given ids.
     * rows is computed but only logged.
     */
    private fun updateWidgetListView(
        context: Context,
        minWidth: Int,
        minHeight: Int,
        appWidgetIds: IntArray
    ): RemoteViews {
        Log.d(TAG, "updateWidgetListView: " + DateUtil.getDateNow(context, null))

        val rows = NewsWidgetUtil.getCellsForSize(minHeight)
        val columns = NewsWidgetUtil.getCellsForSize(minWidth)
        Log.d(TAG, "updateWidgetListView: rows: $rows")
        Log.d(TAG, "updateWidgetListView: columns: $columns")

        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.app_widget_news_single)

        displayedNews?.let {
            NewsWidgetUtil.setCustomBackgroundImage(context, views)

            // Post Title
            views.setTextViewText(R.id.title, it.postTitle)

            // Post Date
            views.setTextViewText(R.id.date, DateUtil.timeSince(it.publishedDateTime))

            // Featured Image URL
            try {
                // this ref will pass the views into the onResourceReady method
                appWidgetTarget = object : AppWidgetTarget(
                    context,
                    R.id.imageView,
                    views,
                    *Arrays.copyOf(appWidgetIds, appWidgetIds.size)
                ) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        super.onResourceReady(resource, transition)
                    }
                }

                // The URL is IMAGE_HANDLER_URL followed by the image key; the bitmap is
                // center-cropped and sized to 300 by 300 before it reaches the RemoteViews.
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + it.imageData?.key)
                    .transform(CenterCrop())
                    .override(300, 300)
                    .into(appWidgetTarget)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Example: a min width of 250 gives 3 columns, so the image is hidden; 260 gives 4, so
            // it shows.
            if (columns <= 3) {
                views.setViewVisibility(R.id.imageView, View.GONE)
            } else {
                views.setViewVisibility(R.id.imageView, View.VISIBLE)
            }

            // set the click event
            val clickIntent = Intent(context, this.javaClass).setAction(WIDGET_CLICK_ACTION)
            // Request code 0 with the same intent means every widget shares one PendingIntent;
            // Android 12 and later require a mutability flag.
            val clickPendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context, 0, clickIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            )
            views.setOnClickPendingIntent(R.id.widget_container, clickPendingIntent)
        }

        return views
    }

    /**
     * Rebuilds only the resized widget, from the current displayedNews, with no network fetch; the
     * !! throws if the manager returns null.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        Log.d(TAG, "Changed dimensions")
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(
                context,
                NewsWidgetSmall::class.java
            )
        )!!
        appWidgetManager.updateAppWidget(
            appWidgetId, updateWidgetListView(
                context,
                minWidth,
                minHeight,
                appWidgetIds
            )
        )
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )
    }

    /**
     * WIDGET_CLICK_ACTION's string also serves as the intent extra key in onReceive. displayedNews
     * lasts only as long as the process.
     */
    companion object {
        const val WIDGET_CLICK_ACTION = "NEWS_ITEM"
        private var displayedNews: News? = null
    }
}
