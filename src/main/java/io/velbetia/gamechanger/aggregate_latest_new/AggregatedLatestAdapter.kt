/*
 * Keeps the rows of the aggregated latest list as (row type, payload) pairs in one list. Each add
 * method appends a pair and notifies the insertion. getItemViewType exposes the type's ordinal,
 * and onCreateViewHolder maps that ordinal back to the holder and binding for the type.
 * onBindViewHolder hands the untyped payload to the holder's bind. The featured match row can be
 * replaced in place while the rest of the list stays as it is.
 */
package io.velbetia.gamechanger.aggregate_latest_new

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.aggregate_latest_new.view_holders.AggregatedItemViewHolder
import io.velbetia.gamechanger.aggregate_latest_new.view_holders.FeaturedMatchViewHolder
import io.velbetia.gamechanger.databinding.AggregatedFeaturedMatchBinding
import io.velbetia.gamechanger.databinding.AggregatedFeaturedNewsBinding
import io.velbetia.gamechanger.databinding.AggregatedNewsHeaderBinding
import io.velbetia.gamechanger.databinding.AggregatedNewsHeroBinding
import io.velbetia.gamechanger.databinding.AggregatedNewsItemBinding
import io.velbetia.gamechanger.databinding.FragmentAggregatedFixturesBinding
import io.velbetia.gamechanger.databinding.StreamPlayLatestLiveBinding
import io.velbetia.gamechanger.databinding.Videos2AggregatedLiveNowBinding
import io.velbetia.gamechanger.models.AttributesWrapper
import io.velbetia.gamechanger.models.SponsorLocation
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.stream_play.StreamFixture
import io.velbetia.gamechanger.videos2.models.Videos2Data

/**
 * Rows of the aggregated latest screen, each drawn by its aggregate_latest_new view holder. Rows
 * are appended in the order the add methods are called; the row's type is its view type.
 */
class AggregatedLatestAdapter(
    private val fragment: Fragment,
    private val mCallback: AggregatedListener
) : RecyclerView.Adapter<AggregatedItemViewHolder>() {

    /**
     * The ordinal is the view type and is read back through values() in onCreateViewHolder, so
     * both sides follow the same enum order.
     */
    private enum class RowType { FEATURED_MATCH, FEATURED_NEWS, STREAMPLAY_LIVE, LIVE_EVENTS, FIXTURES, HEADER, NEWS_HERO, NEWS }

    /**
     * Payloads are untyped: each holder's bind gets exactly what its add method stored, e.g. a
     * List<News> for FEATURED_NEWS, Unit for FIXTURES and a title/sponsor Pair for HEADER.
     */
    private val rows = mutableListOf<Pair<RowType, Any>>()

    private fun add(type: RowType, item: Any) {
        rows.add(Pair(type, item))
        // Notifying only the new last position lets RecyclerView insert the row without rebinding
        // earlier ones.
        notifyItemInserted(rows.size - 1)
    }

    fun addFeaturedMatch(fixture: Fixture) = add(RowType.FEATURED_MATCH, fixture)

    fun addFeaturedNews(news: List<News>) = add(RowType.FEATURED_NEWS, news)

    fun addStreamplayLive(streamFixture: StreamFixture) = add(RowType.STREAMPLAY_LIVE, streamFixture)

    fun addLiveEvents(events: List<Videos2Data>) = add(RowType.LIVE_EVENTS, events)

    /** The fixtures tabs of the stored teams; the holder reads the teams itself. */
    fun addFixtures() = add(RowType.FIXTURES, Unit)

    /** A section header with its title and, when given, its sponsor placement. */
    fun addHeader(title: String, sponsorLocation: SponsorLocation?) = add(RowType.HEADER, Pair(title, sponsorLocation))

    fun addNewsHero(news: News) = add(RowType.NEWS_HERO, news)

    /** A news row; the article is handed to the holder as a feed item. */
    fun addNews(news: News) = add(
        RowType.NEWS,
        AttributesWrapper(
            AggregatedFeedItemAttributes(
                postID = news.postID,
                postTitle = news.postTitle,
                postSlug = news.postSlug,
                publishedDateTime = news.publishedDateTime,
                imageData = news.imageData ?: io.velbetia.gamechanger.models.news.ImageData()
            )
        )
    )

    /** The first featured match row, if any, for the poll to update. */
    fun featuredMatchPosition(): Int = rows.indexOfFirst { it.first == RowType.FEATURED_MATCH }

    /**
     * Only the first featured match row is replaced; with none, the position is -1 and nothing
     * changes.
     */
    fun updateFeaturedMatch(fixture: Fixture) {
        val position = featuredMatchPosition()
        if (position >= 0) {
            rows[position] = Pair(RowType.FEATURED_MATCH, fixture)
            notifyItemChanged(position)
        }
    }

    override fun getItemViewType(position: Int): Int = rows[position].first.ordinal

    override fun getItemCount(): Int = rows.size

    /**
     * Each holder gets the listener, except the fixtures holder, which gets the fragment; the live
     * stream holder also gets the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AggregatedItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The when covers every RowType, so a new type without a holder fails to compile.
        return when (RowType.values()[viewType]) {
            RowType.FEATURED_MATCH -> FeaturedMatchViewHolder(AggregatedFeaturedMatchBinding.inflate(inflater, parent, false), mCallback)
            RowType.FEATURED_NEWS -> AggregatedItemViewHolder.FeaturedNewsViewHolder(AggregatedFeaturedNewsBinding.inflate(inflater, parent, false), mCallback)
            RowType.STREAMPLAY_LIVE -> AggregatedItemViewHolder.StreamplayLiveViewHolder(parent.context, StreamPlayLatestLiveBinding.inflate(inflater, parent, false), mCallback)
            RowType.LIVE_EVENTS -> AggregatedItemViewHolder.Videos2LiveEventViewHolder(Videos2AggregatedLiveNowBinding.inflate(inflater, parent, false), mCallback)
            RowType.FIXTURES -> AggregatedItemViewHolder.AggregatedFixturesViewHolder(FragmentAggregatedFixturesBinding.inflate(inflater, parent, false), fragment)
            RowType.HEADER -> AggregatedItemViewHolder.HeaderViewHolder(AggregatedNewsHeaderBinding.inflate(inflater, parent, false), mCallback)
            RowType.NEWS_HERO -> AggregatedItemViewHolder.NewsHeroViewHolder(AggregatedNewsHeroBinding.inflate(inflater, parent, false), mCallback)
            RowType.NEWS -> AggregatedItemViewHolder.AggregatedNewsViewHolder(AggregatedNewsItemBinding.inflate(inflater, parent, false), mCallback)
        }
    }

    override fun onBindViewHolder(holder: AggregatedItemViewHolder, position: Int) {
        // The holder reads the payload stored for its type.
        holder.bind(rows[position].second)
    }
}
