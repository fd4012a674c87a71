/*
 * Builds the rows of the news widget's ListView. The cached news list is read once, at
 * construction, and onDataSetChanged does nothing, so new data reaches the rows only when a new
 * factory is created. For each position it fills a row with the title, a relative date, a rounded
 * image loaded synchronously at the size chosen for the widget's row count, and a fill-in intent
 * carrying a news deep link. That fill-in merges with the template PendingIntent set on the list
 * by the widget provider.
 */
package io.velbetia.gamechanger.app_widgets.news

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.app_widgets.news.NewsWidgetUtil.getSavedNewsList
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.utils.DateUtil

/**
 * rows and columns are the widget's cell counts passed in by NewsRemoteViewService; only rows
 * affects the layout.
 */
class NewsListProvider(private val context: Context, intent: Intent, private val rows: Int, private val columns: Int) : RemoteViewsService.RemoteViewsFactory {

    private var newsList: List<News>? = emptyList()
    private val appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    private val TAG = "NewsListProvider"

    init {
        // A null result from storage is swapped for an empty list below, so getCount returns 0
        // rather than failing.
        newsList = getSavedNewsList(context)
        Log.d("NewsListProvider", "news list size: " + (newsList?.size.toString()))
        if (newsList == null) {
            newsList = ArrayList()
        }
    }

    override fun onCreate() {}

    /**
     * Left empty, so the list loaded in init is never refreshed within this instance.
     */
    override fun onDataSetChanged() {}

    override fun onDestroy() {}

    override fun getCount(): Int {
        return newsList?.size ?: 0
    }

    override fun getViewAt(position: Int): RemoteViews? {
        Log.d(TAG, "getViewAt:$position")
        val remoteView = RemoteViews(context.packageName, R.layout.app_widget_news_list_row)
        // A position past the end of the list yields the bare row layout, with no text, image or
        // click intent.
        if (newsList != null && newsList!!.size > position) {
            val mFeedItem = newsList!![position]
            remoteView.setTextViewText(R.id.title, mFeedItem.postTitle)
            // Shows the publish time as elapsed time, computed by DateUtil.timeSince.
            remoteView.setTextViewText(R.id.date, DateUtil.timeSince(mFeedItem.publishedDateTime))

            Log.d(TAG, "ROWS:$rows")
            Log.d(TAG, "COLUMNS:$columns")
            val imageHeight: Int
            val newcastleUnitedWidgetItemImageWidth: Int
            // Tall widgets show the first item with a larger image and title
            if (rows >= 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (position == 0) {
                    remoteView.setViewLayoutHeightDimen(
                        R.id.imageView,
                        R.dimen.app_widget_news_list_item_image_height_large
                    )
                    remoteView.setViewLayoutWidthDimen(
                        R.id.imageView,
                        R.dimen.app_widget_news_list_item_image_width_large
                    )
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning
                    // pixels.
                    remoteView.setTextViewTextSize(
                        R.id.title,
                        0,
                        context.resources.getDimension(R.dimen.app_widget_news_list_item_title_large)
                    )
                    // The bitmap is requested at the same pixel size as the view, so Glide decodes
                    // and crops to what is displayed.
                    imageHeight =
                        context.resources.getDimension(R.dimen.app_widget_news_list_item_image_height_large)
                            .toInt()
                    newcastleUnitedWidgetItemImageWidth =
                        context.resources.getDimension(R.dimen.app_widget_news_list_item_image_width_large)
                            .toInt()
                } else {
                    remoteView.setViewLayoutHeightDimen(
                        R.id.imageView,
                        R.dimen.app_widget_news_list_item_image_height
                    )
                    remoteView.setViewLayoutWidthDimen(
                        R.id.imageView,
                        R.dimen.app_widget_news_list_item_image_width
                    )
                    remoteView.setTextViewTextSize(
                        R.id.title,
                        0,
                        context.resources.getDimension(R.dimen.app_widget_news_list_item_title)
                    )
                    imageHeight =
                        context.resources.getDimension(R.dimen.app_widget_news_list_item_image_height)
                            .toInt()
                    newcastleUnitedWidgetItemImageWidth =
                        context.resources.getDimension(R.dimen.app_widget_news_list_item_image_width)
                            .toInt()
                }
            } else {
                imageHeight =
                    context.resources.getDimension(R.dimen.app_widget_news_list_item_image_height)
                        .toInt()
                newcastleUnitedWidgetItemImageWidth =
                    context.resources.getDimension(R.dimen.app_widget_news_list_item_image_width)
                        .toInt()
            }

            // getViewAt runs off the main thread, so a blocking get() is allowed here. Any load
            // failure is logged and the row is shown without an image.
            try {
                // Glide request for the bitmap
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + mFeedItem.imageData?.key)
                    .transform(CenterCrop(), RoundedCorners(25))
                    .submit(newcastleUnitedWidgetItemImageWidth, imageHeight)
                    .get() // This will block
                remoteView.setImageViewBitmap(R.id.imageView, bitmap)
            } catch (e: Exception) {
                // Log the exception
                Log.e(TAG, e.javaClass.simpleName + " in getViewAt(" + position + ") ", e)
            }
            // Fill in the click intent template with this item's deep link
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(
                context.getString(R.string.deeplink_scheme).toString() + "://news?postSlug=" + mFeedItem.postSlug
            )
            // Only action and data are set here; the target activity comes from the mutable
            // template PendingIntent set on the list.
            remoteView.setOnClickFillInIntent(R.id.news_app_widget_list_item, intent)
        }
        return remoteView
    }

    override fun getLoadingView(): RemoteViews? {
        // Null lets the host show its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Position-based ids count as stable because the list never changes during this instance's
     * life.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

}
