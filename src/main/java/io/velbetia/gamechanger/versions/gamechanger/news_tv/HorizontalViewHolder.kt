/*
 * Each bind rebuilds the inner horizontal list: a snap helper, a horizontal layout manager and a
 * new NewsHorizontalAdapter over the given items. The holder is that adapter's listener and
 * forwards each tap, with the tapped image view, to the outer NewsTabListener.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.NewsHorizontalBinding
import io.velbetia.gamechanger.models.news.News

/** The featured carousel row of the news list; a tap on an article goes to the list's listener. */
class HorizontalViewHolder(
    private val binding: NewsHorizontalBinding,
    private val mContext: Context,
    private val mCallback: NewsAdapter.NewsTabListener
) : RecyclerView.ViewHolder(binding.root), NewsHorizontalAdapter.HorizTabListener {

    fun bind(items: List<News>) {
        // Cleared first because LinearSnapHelper.attachToRecyclerView throws when a fling listener
        // is already set. One would be set after an earlier bind of this recycled holder.
        binding.newsHorizontalRecycler.onFlingListener = null
        LinearSnapHelper().attachToRecyclerView(binding.newsHorizontalRecycler)
        binding.newsHorizontalRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.newsHorizontalRecycler.adapter = NewsHorizontalAdapter(mContext, items, this)
    }

    override fun onHorizontalItemClicked(image: View, item: News) {
        mCallback.onNewsItemClicked(image, item)
    }
}
