package io.velbetia.gamechanger.utils

import android.content.Context
import android.net.Uri
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget

import io.velbetia.gamechanger.app_widgets.news.NewsWidgetUtil

/**
 * Helpers for the home-screen widgets built on RemoteViews.
 */
class WidgetUtil(private val context: Context) {

    /**
     * How many launcher cells a widget size in dp spans; the same rule as the news widgets.
     */
    fun getCellsForSize(size: Int): Int = NewsWidgetUtil.getCellsForSize(size)

    /**
     * Loads the image into the RemoteViews image view and updates the widget when it arrives.
     */
    fun setImage(uri: Uri, viewId: Int, remoteViews: RemoteViews, appWidgetId: Int) {
        Glide.with(context.applicationContext)
            .asBitmap()
            .load(uri)
            .into(AppWidgetTarget(context.applicationContext, viewId, remoteViews, appWidgetId))
    }
}
