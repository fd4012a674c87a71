/*
 * Shows a team's news as a horizontal strip that only grows, since items are appended one at a
 * time through addNews and nothing removes them. Each bind fills in the title and category. The
 * date is shown either as time elapsed or as a formatted date, depending on a string resource. A
 * 640x360 image is loaded through Glide from the image handler URL. A tap sends the row's image
 * view and its news to the listener given at construction.
 */
package io.velbetia.gamechanger.versions.gamechanger.latest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.AggregatedNewsItemHorizontalBinding
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.utils.DateUtil

/**
 * Horizontal strip of a team's news on the aggregated fixtures page, filled one item at a time
 * with [addNews]; a tap hands the image view and the news to the [NewsTabListener].
 */
class HorizontalAggregatedAdapter(
    private val mContext: Context,
    private val mCallback: NewsTabListener
) : RecyclerView.Adapter<HorizontalAggregatedAdapter.NewsViewHolder>() {

    private val mData = mutableListOf<News>()

    /**
     * Appends and notifies only the new last position, so rows already shown are not rebound; with
     * three items, the fourth is announced as inserted at index 3.
     */
    fun addNews(news: News) {
        mData.add(news)
        notifyItemInserted(mData.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder(AggregatedNewsItemHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) = holder.bind(mData[position])

    override fun getItemCount(): Int = mData.size

    inner class NewsViewHolder(private val binding: AggregatedNewsItemHorizontalBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(news: News) {
            binding.newsItemTitle.text = news.postTitle
            binding.newsItemCategory.text = news.newsCategory
            // The news_date_format string resource chooses the style: if it contains "elapsed",
            // the time since publication is shown, otherwise the formatted publication date.
            binding.newsItemDate.text =
                if (mContext.getString(R.string.news_date_format).contains("elapsed")) DateUtil.getTimeElapsed(news.publishedDateTime)
                else DateUtil.formatNewsDate(news.publishedDateTime)
            // With no image data or no key, Glide is given null and no image URL is built, so the
            // placeholder gradient stays in view.
            val key = news.imageData?.key
            Glide.with(mContext)
                .load(if (key != null) GcApiUrls.IMAGE_HANDLER_URL + "640x360/" + key else null)
                .centerCrop()
                .placeholder(R.drawable.placeholder_gradient)
                .into(binding.newsItemImage)
            // Set on every bind, so a recycled holder reports the news it now shows, not the one
            // it showed before.
            binding.root.setOnClickListener { mCallback.onNewsItemClicked(binding.newsItemImage, news) }
        }
    }

    fun interface NewsTabListener {
        fun onNewsItemClicked(view: View?, news: News)
    }
}
