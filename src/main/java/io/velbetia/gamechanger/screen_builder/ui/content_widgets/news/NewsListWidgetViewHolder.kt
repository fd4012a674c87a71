/*
 * Binds a news-list content widget: it parses the widget's JSON into a ContentListWidget and
 * applies the title text, colour and alignment straight away. When a query is present, it builds a
 * search expression and asks a new NewsViewModel for results. Results arrive through an observer
 * owned by the activity, so without an activity nothing is shown. The callback skips the first
 * offset items and passes the rest to displaySearchResults, which rebuilds the recycler's adapter,
 * orientation, snapping and style-dependent padding or worm indicator.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.news

import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ContentWidgetNewsListBinding
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.ContentListWidget
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.Query
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetBindableContentViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.viewmodels.NewsViewModel
import io.velbetia.gamechanger.widgets.RecyclerViewWormIndicator

class NewsListWidgetViewHolder(
  private val binding: ContentWidgetNewsListBinding,
  private val activity: FragmentActivity?,
  private val theme: ContentTheme,
) : ContentWidgetViewHolder(binding.root),
  ContentWidgetBindableContentViewHolder {
  val TAG = "NewsListWidgetViewHolder"
  var widgetContent: WidgetContent? = null
  /**
   * Set from the query on each search and read later by the observer callback, when results
   * arrive.
   */
  var offset = 0
  private var lastNewsViewModel: NewsViewModel? = null
  /**
   * Captured once, before any setPadding call, so small-carousel padding is always computed from
   * the layout's own value and does not grow on repeated binds.
   */
  private val baseRecyclerPaddingLeft = binding.recycler.paddingLeft

  override fun bind(widgetContent: WidgetContent) {
    setTheme(theme)
    this.widgetContent = widgetContent

    Log.d(TAG, "bind: ${widgetContent.jsonDataString}")

    val listWidget = Gson().fromJson(widgetContent.jsonDataString, ContentListWidget::class.java)

    if (listWidget.title != null) {
      binding.title.text = listWidget.title
      binding.title.visibility = View.VISIBLE
    } else {
      binding.title.visibility = View.GONE
    }

    // With no query, no search starts and the recycler keeps whatever adapter it had before.
    listWidget.query?.let { query ->
      searchNews(query)
    }

    widgetContent.widgetStyle?.let {
      // Alignment comes from a string resource; the style only has to be non-null. Any value but
      // "centre" gives start gravity.
      when (binding.root.context.getString(R.string.content_widget_title_alignment)) {
        "centre" -> {
          binding.title.gravity = Gravity.CENTER
        }
        else -> {
          binding.title.gravity = Gravity.START
        }
      }
    }
  }

  /**
   * Joins the query's filters with %20AND%20 inside parentheses. For example, property P, category
   * C and featured true give (propertyID:"P"%20AND%20postCategory:"C"%20AND%20featured:1) with
   * featured-first ordering, and no filters give ().
   */
  private fun searchNews(query: Query) {
    val context = binding.root.context
    var queryString = "("
    val activeProperty = StorageUtil.getInstance(context).activeProperty
    val pageSize = query.pageSize
    offset = query.offset ?: 0
    var queryParameters: String? = null

    if (activeProperty != null) {
      queryString += "propertyID:\"$activeProperty\"%20AND%20"
    }

    query.searchString?.let {
      queryString += "postTitle:\"$it\"%20AND%20"
    }

    query.category?.let {
      queryString += "postCategory:\"$it\"%20AND%20"
    }

    query.featured?.let {
      if (it) {
        queryString += "featured:1"
      } else {
        queryString += "NOT featured:1"
      }

      if (it) {
        queryParameters = "featuredOrder:asc,publishedDateTime:desc"
      }
    }

    // Every filter except featured ends with a joiner, so a trailing one is left only when
    // featured is absent.
    queryString = queryString.removeSuffix("%20AND%20") + ")"

    // Detaching the previous model's observers stops an earlier query's results from reaching this
    // holder after it is rebound.
    activity?.let { lastNewsViewModel?.news?.removeObservers(it) }
    val newsViewModel = NewsViewModel()
    lastNewsViewModel = newsViewModel
    // Page 1 is requested with pageSize + offset items, and the offset is applied here: pageSize
    // 10 and offset 5 fetch 15 items, and the callback shows items 5 to 14.
    newsViewModel.getNewsList(
      "1",
      (pageSize?.let { it + offset }).toString(),
      queryString,
      queryParameters,
    )

    activity?.let { fragActivity ->
      newsViewModel.news.observe(
        fragActivity,
        { news ->
          if (news.isNotEmpty()) {
            // minOf keeps subList in range when fewer items arrive than the offset; the widget
            // then stays visible with an empty list.
            displaySearchResults(news.subList(minOf(offset, news.size), news.size))
            binding.root.visibility = View.VISIBLE
          } else {
            binding.root.visibility = View.GONE
          }
        },
      )
    }
  }

  private fun displaySearchResults(data: List<News>) {
    val adapter = NewsContentAdapter(
      data,
      widgetContent,
      activity,
      theme,
    )
    var snapHelper: LinearSnapHelper
    // Only NEWS_LIST scrolls vertically; every other widget type scrolls horizontally.
    val orientation = if (widgetContent?.widgetType == ContentWidgetTypes.NEWS_LIST.textValue) {
      RecyclerView.VERTICAL
    } else {
      RecyclerView.HORIZONTAL
    }
    binding.recycler.layoutManager = LinearLayoutManager(
      binding.root.context,
      orientation,
      false,
    )

    snapHelper = LinearSnapHelper()
    if (orientation == RecyclerView.HORIZONTAL) {
      // attachToRecyclerView throws if a fling listener is already set, as one from an earlier
      // result delivery would be.
      binding.recycler.onFlingListener = null
      snapHelper.attachToRecyclerView(binding.recycler)
    }

    binding.recycler.adapter = adapter

    when (widgetContent?.widgetStyle?.size) {
      "small" -> {
        if (widgetContent?.widgetType ==
          ContentWidgetTypes.NEWS_CAROUSEL.textValue
        ) {
          // The quarter padding is added to the original left padding and used on both sides; top
          // and bottom become 0.
          val horizontalPadding = binding.root.context.resources
            .getDimensionPixelSize(R.dimen.quarter_padding) + baseRecyclerPaddingLeft
          binding.recycler.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
      }
      "hero" -> {
        binding.recycler.setPadding(0, 0, 0, 0)
        // The indicator is sized to the displayed items, which leave out those skipped by the
        // offset.
        binding.indicatorContainer.visibility = View.VISIBLE

        // We need the recycler view for the worm
        val indicator = RecyclerViewWormIndicator(
          binding.indicatorContainer,
          binding.recycler,
        )
        indicator.setup(data.size)

        binding.container.setPadding(0, 0, 0, 0)
      }
    }
  }

  private fun setTheme(theme: ContentTheme) {
    when (theme) {
      ContentTheme.LIGHT -> {
        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_widget_text_light))
      }
      ContentTheme.DARK -> {
        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_widget_text_dark))
      }
    }
  }
}
