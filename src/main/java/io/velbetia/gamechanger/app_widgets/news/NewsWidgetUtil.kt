/*
 * Helpers for the news widget: converting widget dp sizes to grid cells, applying an optional
 * background image, and caching the news list as Gson JSON in SharedPreferences under a single key
 * that NewsWidgetSmall writes after a fetch and reads as a fallback and on tap.
 */
package io.velbetia.gamechanger.app_widgets.news

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.RemoteViews

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.news.News

import kotlin.jvm.JvmStatic

object NewsWidgetUtil {
    private const val TAG = "NewsWidgetUtil"

    /**
     * Finds the smallest n of at least 2 with 70n − 30 ≥ size and returns n − 1, so the result is
     * always at least 1. Example: 110 gives 1, 180 gives 2, 250 gives 3.
     */
    @JvmStatic
    fun getCellsForSize(size: Int): Int {
        var n = 2
        while (70 * n - 30 < size) {
            ++n
        }
        return n - 1
    }

    @JvmStatic
    fun setCustomBackgroundImage(context: Context, remoteViews: RemoteViews) {
        // Use the pattern background image if the app provides one
        val backgroundImage = "pattern_background_image"
        // getIdentifier returns 0 when no such mipmap exists, so the layout keeps its default
        // background.
        val backgroundImageID = context.resources.getIdentifier(backgroundImage, "mipmap", context.packageName)
        if (backgroundImageID > 0) {
            remoteViews.setImageViewResource(R.id.background, backgroundImageID)
        }
    }

    @JvmStatic
    fun saveNewsList(context: Context, newsList: List<News>?) {
        val gson = Gson()
        val sharedPref = context.applicationContext.getSharedPreferences("WIDGET_NEWS_LIST", Context.MODE_PRIVATE)
        Log.d(TAG, "saving news list:")
        // apply writes asynchronously; a null list is stored as the JSON text null.
        sharedPref.edit().putString("WIDGET_NEWS_LIST", gson.toJson(newsList)).apply()
    }

    @JvmStatic
    fun getSavedNewsList(context: Context): List<News>? {
        val sharedPref = context.applicationContext.getSharedPreferences("WIDGET_NEWS_LIST", Context.MODE_PRIVATE)
        // Callers treat a null result as having no cached news; elements are typed nullable, so
        // the list may also hold null entries.
        return Gson().fromJson(
            sharedPref.getString("WIDGET_NEWS_LIST", ""),
            object : TypeToken<List<News?>?>() {}.type
        )
    }
}
