/*
 * Builds a scrolling video landing screen from many kinds of section, added one at a time by the
 * host. Each add method appends a payload to `data` and the matching view-type constant to
 * `dataTypes` at the same index, then redraws the whole list. getItemViewType reads `dataTypes`,
 * onCreateViewHolder inflates the matching layout and view holder, and onBindViewHolder casts the
 * payload back by view holder class. Live sections read the shared `calendarData` list, which
 * updateLiveSchedule refills in place before refreshing only those rows.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.crm.banner.CrmBannerViewHolder
import io.velbetia.gamechanger.databinding.CrmBannerBinding
import io.velbetia.gamechanger.databinding.Videos2AggregatedLiveNowBinding
import io.velbetia.gamechanger.databinding.Videos2LatestCarouselBinding
import io.velbetia.gamechanger.databinding.Videos2LatestCategoriesBinding
import io.velbetia.gamechanger.databinding.Videos2LatestContentWidgetBinding
import io.velbetia.gamechanger.databinding.Videos2LatestHeaderBinding
import io.velbetia.gamechanger.databinding.Videos2LatestHeroBinding
import io.velbetia.gamechanger.databinding.Videos2LatestHeroCarouselBinding
import io.velbetia.gamechanger.databinding.Videos2LatestHeroCinematicBinding
import io.velbetia.gamechanger.databinding.Videos2LatestHeroGenericBinding
import io.velbetia.gamechanger.databinding.Videos2LatestHeroMultipurposeBinding
import io.velbetia.gamechanger.databinding.Videos2LatestHeroSingleBinding
import io.velbetia.gamechanger.databinding.Videos2LatestLinkBinding
import io.velbetia.gamechanger.databinding.Videos2LatestLiveScheduleBinding
import io.velbetia.gamechanger.databinding.Videos2LatestMatchCarouselBinding
import io.velbetia.gamechanger.databinding.Videos2LatestPlayerCarouselBinding
import io.velbetia.gamechanger.databinding.Videos2LatestPromoBinding
import io.velbetia.gamechanger.databinding.Videos2LatestSpotlightBinding
import io.velbetia.gamechanger.databinding.Videos2LiveScheduleHorizontalBinding
import io.velbetia.gamechanger.databinding.Videos2NextLiveMatchHeroBinding
import io.velbetia.gamechanger.models.PlayerNew
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.WidgetContent
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.videos2.LatestAdapterViewholderCallback
import io.velbetia.gamechanger.videos2.models.Videos2Category
import io.velbetia.gamechanger.videos2.models.Videos2Collection
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2HeroContent
import io.velbetia.gamechanger.videos2.models.Videos2Link
import io.velbetia.gamechanger.videos2.ui.view_holders.AggregatedLiveNowViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestCarouselViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestCategoriesViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestContentWidgetViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestHeaderViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestLinkViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestLiveScheduleViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestMatchCarouselViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestPlayerCarouselViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestPromoViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestSpotlightViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.Videos2LiveScheduleHorizontalViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestHeroCarouselViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestHeroCinematicViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestHeroGenericViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestHeroMultipurposeViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestHeroSingleVideoViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestHeroViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestNextLiveMatchViewHolder

import org.json.JSONObject

/**
 * RecyclerView adapter whose rows appear in the order the add methods are called. mCallback goes
 * to most view holders so their clicks reach the host directly, and mActivity is handed to nearly
 * every view holder. Rows are only ever appended: no method here removes or reorders one.
 */
class Videos2LatestAdapter(
    private val mCallback: ClickListener,
    private val mActivity: FragmentActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids. Each one is both the RecyclerView view type and the value stored in
     * dataTypes, so they must stay distinct. TYPE_HERO and TYPE_HERO_LIVE inflate the same layout
     * and view holder.
     */
    companion object {
        const val TYPE_HERO = 0
        const val TYPE_HERO_LIVE = 1
        const val TYPE_CAROUSEL = 2
        const val TYPE_CATEGORIES = 3
        const val TYPE_SPOTLIGHT = 4
        const val TYPE_LIVE_SCHEDULE = 5
        const val TYPE_LINK = 6
        const val TYPE_HERO_CAROUSEL = 7
        const val TYPE_HERO_GENERIC = 8
        private const val TYPE_PROMO = 9
        private const val TYPE_PLAYER_CAROUSEL = 10
        private const val TYPE_MATCH_CAROUSEL = 11
        const val TYPE_HERO_CINEMATIC = 12
        const val TYPE_HERO_SINGLE_VIDEO = 13
        const val TYPE_CONTENT_WIDGET = 14
        private const val TYPE_NEXT_LIVE_MATCH = 15
        private const val TYPE_HERO_MULTIPURPOSE = 16
        private const val TYPE_HEADER = 17
        private const val TYPE_LIVE_CALENDAR_EVENTS = 18
        private const val TYPE_LIVE_SCHEDULE_HORIZONTAL = 19
        private const val TYPE_CRM_BANNER = 20
    }
    /**
     * Log tag, used only by updateLiveSchedule.
     */
    private val TAG = "Videos2LatestAdapter"
    /**
     * One payload per row, with a type that depends on the row: Videos2HeroContent, WidgetContent,
     * Videos2Link, List<Videos2Data>, or a String (a banner placement ID or the "HEADER" marker).
     * Index i here must describe the same row as dataTypes[i]. getItemCount counts this list while
     * getItemViewType reads the other, so every add must push to both.
     */
    private val data: MutableList<Any> = ArrayList()
    /**
     * View type of each row, index-aligned with data; updateLiveSchedule scans it to find the live
     * rows.
     */
    private val dataTypes: MutableList<Int> = ArrayList()
    /**
     * Live items shared by every live-style row rather than held per row. addLiveSchedule replaces
     * it with a fresh copy, and updateLiveSchedule clears and refills it in place. Until either
     * runs it is empty, so live rows bind an empty list.
     */
    private var calendarData : MutableList<Videos2Data> = ArrayList()

    /**
     * Host-side navigation and playback events, passed to the view holders (directly or through
     * internalCallback) and invoked from their click handling.
     */
    interface ClickListener {
        fun onVideoClicked(videoData: Videos2Data, relatedVids: List<Videos2Data>?)
        fun onLinkClicked(link: Videos2Link)
        fun onLiveError(error: JSONObject)
        fun onListenLive(
            audioData: Videos2Data,
            id: String?,
            token: String?
        )

        fun onWatchLive(
            videoData: Videos2Data,
            id: String?,
            token: String?
        )
        // Also reached when a horizontal live schedule row calls
        // videos2LiveSchedulerHorizontalClicked on internalCallback.
        fun goToLiveTab()
        fun onCollectionClicked(collection: Videos2Collection)
        fun onCategoryClicked(category: Videos2Category)
        fun onAllPlayersClicked(team: Team)
        fun onAllMatchesClicked(team: Team)
        fun onPlayerClicked(player: PlayerNew)
        fun onMatchClicked(fixture: Fixture)
        // Reached when an aggregated live-now row calls aggregatedLiveNowClicked on
        // internalCallback.
        fun onLiveCalendarEventsClicked()
        fun showLogin()
    }

    /**
     * Each add method follows the same three steps: append the payload, append its type, then call
     * notifyDataSetChanged so the whole list rebinds. For example, calling addHeader and then
     * addHeroCarousel places the header at position 0 and the hero carousel at position 1.
     */
    fun addHeroCarousel(heroContent: Videos2HeroContent) {
        data.add(heroContent)
        dataTypes.add(TYPE_HERO_CAROUSEL)
        notifyDataSetChanged()
    }

    fun addHeroMultipurpose(heroContent: Videos2HeroContent) {
        data.add(heroContent)
        dataTypes.add(TYPE_HERO_MULTIPURPOSE)
        notifyDataSetChanged()
    }

    fun addHeroCinematic(heroContent: Videos2HeroContent) {
        data.add(heroContent)
        dataTypes.add(TYPE_HERO_CINEMATIC)
        notifyDataSetChanged()
    }

    fun addHeroSingleVideo(heroContent: Videos2HeroContent) {
        data.add(heroContent)
        dataTypes.add(TYPE_HERO_SINGLE_VIDEO)
        notifyDataSetChanged()
    }

    fun addHeroGeneric(heroContent: Videos2HeroContent) {
        data.add(heroContent)
        dataTypes.add(TYPE_HERO_GENERIC)
        notifyDataSetChanged()
    }

    /**
     * Binds through the same hero view holder as TYPE_HERO, and is also among the rows that
     * updateLiveSchedule refreshes.
     */
    fun addHeroLive(heroContent: Videos2HeroContent) {
        data.add(heroContent)
        dataTypes.add(TYPE_HERO_LIVE)
        notifyDataSetChanged()
    }

    /**
     * The hero content is stored as this row's payload, but onBindViewHolder passes calendarData
     * to LatestNextLiveMatchViewHolder instead of this object.
     */
    fun addNextLiveMatch(heroContent: Videos2HeroContent) {
        data.add(heroContent)
        dataTypes.add(TYPE_NEXT_LIVE_MATCH)
        notifyDataSetChanged()
    }

    fun addCarousel(content: WidgetContent) {
        data.add(content)
        dataTypes.add(TYPE_CAROUSEL)
        notifyDataSetChanged()
    }
    /**
     * The payload is the placement ID string, which CrmBannerViewHolder receives as-is when the
     * row binds.
     */
    fun addBanner(placementID: String) {
        data.add(placementID)
        dataTypes.add(TYPE_CRM_BANNER)
        notifyDataSetChanged()
    }
    fun addCategories(content: WidgetContent) {
        data.add(content)
        dataTypes.add(TYPE_CATEGORIES)
        notifyDataSetChanged()
    }

    fun addSpotlight(content: WidgetContent) {
        data.add(content)
        dataTypes.add(TYPE_SPOTLIGHT)
        notifyDataSetChanged()
    }

    /**
     * The parameter named data hides the field, so the row payload goes through this.data.
     * toMutableList makes a new list, so a later updateLiveSchedule clearing calendarData does not
     * alter the caller's list. A second call replaces calendarData for every live row, not just
     * this one.
     */
    fun addLiveSchedule(content: WidgetContent, data: List<Videos2Data>) {
        calendarData = data.toMutableList()
        this.data.add(content)
        dataTypes.add(TYPE_LIVE_SCHEDULE)
        notifyDataSetChanged()
    }

    /**
     * The list is stored as this row's payload, but binding ignores it and passes calendarData.
     * The row therefore shows whatever addLiveSchedule or updateLiveSchedule last put there.
     */
    fun addLiveScheduleHorizontal(data: List<Videos2Data>) {
        this.data.add(data)
        dataTypes.add(TYPE_LIVE_SCHEDULE_HORIZONTAL)
        notifyDataSetChanged()
    }


    fun addLink(link: Videos2Link) {
        data.add(link)
        dataTypes.add(TYPE_LINK)
        notifyDataSetChanged()
    }

    /**
     * Clearing and refilling keeps the same list object that live rows were bound with; an empty
     * liveData leaves those rows with no items. Only the rows whose type is one of the five live
     * types are then rebound, which avoids a full redraw. For example, with dataTypes [17, 1, 5,
     * 2], positions 1 (hero live) and 2 (live schedule) are notified.
     */
    fun updateLiveSchedule(liveData: List<Videos2Data>) {
        Log.d(TAG, "updateLiveSchedule: ${liveData.size}" )
        calendarData.clear()
        calendarData.addAll(liveData)

        // withIndex keeps each row's position, so the notifyItemChanged indices match adapter
        // positions. This holds because rows are only appended, never removed or reordered.
        dataTypes.withIndex().filter {
            it.value == TYPE_LIVE_SCHEDULE ||
            it.value == TYPE_LIVE_SCHEDULE_HORIZONTAL ||
            it.value == TYPE_HERO_LIVE ||
            it.value == TYPE_NEXT_LIVE_MATCH ||
            it.value == TYPE_LIVE_CALENDAR_EVENTS
        }.forEach { notifyItemChanged(it.index)  }
    }

    fun addPromo(content: WidgetContent) {
        data.add(content)
        dataTypes.add(TYPE_PROMO)
        notifyDataSetChanged()
    }

    fun addPlayerCarousel(content: WidgetContent) {
        data.add(content)
        dataTypes.add(TYPE_PLAYER_CAROUSEL)
        notifyDataSetChanged()
    }

    fun addMatchCarousel(content: WidgetContent) {
        data.add(content)
        dataTypes.add(TYPE_MATCH_CAROUSEL)
        notifyDataSetChanged()
    }

    fun addContentWidget(content: WidgetContent) {
        data.add(content)
        dataTypes.add(TYPE_CONTENT_WIDGET)
        notifyDataSetChanged()
    }
    /**
     * "HEADER" only keeps data and dataTypes the same length. The header view holder binds with no
     * arguments and never reads it.
     */
    fun addHeader() {
        data.add("HEADER")
        dataTypes.add(TYPE_HEADER)
        notifyDataSetChanged()
    }

    /**
     * The list is stored as the payload, but AggregatedLiveNowViewHolder is bound with
     * calendarData rather than this list.
     */
    fun addLiveCalendarEvents(liveEvents: List<Videos2Data>) {
        data.add(liveEvents)
        dataTypes.add(TYPE_LIVE_CALENDAR_EVENTS)

        notifyDataSetChanged()
    }

    /**
     * Adapts the narrower LatestAdapterViewholderCallback, used by the aggregated live-now and
     * horizontal schedule view holders, onto ClickListener. This means those two view holders
     * never see the full listener.
     */
    private val internalCallback = object : LatestAdapterViewholderCallback {
        override fun aggregatedLiveNowClicked() {
            mCallback.onLiveCalendarEventsClicked()
        }

        override fun videos2LiveSchedulerHorizontalClicked() {
            mCallback.goToLiveTab()
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself. Any type not
     * listed throws, including the -1 that getItemViewType returns for a position outside
     * dataTypes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        return when (viewType) {
            // Both types share one layout, so a hero-live row looks like a plain hero until its
            // view holder reacts to the content it is bound with.
            TYPE_HERO, TYPE_HERO_LIVE -> {
                val binding = Videos2LatestHeroBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestHeroViewHolder(binding, mActivity, callback = mCallback)
            }

            TYPE_HERO_GENERIC -> {
                val binding = Videos2LatestHeroGenericBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestHeroGenericViewHolder(binding, mActivity, callback = mCallback)
            }

            TYPE_HERO_CINEMATIC -> {
                val binding = Videos2LatestHeroCinematicBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestHeroCinematicViewHolder(binding, mActivity, callback = mCallback)
            }

            TYPE_HERO_SINGLE_VIDEO -> {
                val binding = Videos2LatestHeroSingleBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestHeroSingleVideoViewHolder(binding, mActivity, callback = mCallback)
            }

            // Unlike the other hero types, this view holder gets neither the activity nor a
            // callback, only its binding.
            TYPE_NEXT_LIVE_MATCH -> {
                val binding = Videos2NextLiveMatchHeroBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestNextLiveMatchViewHolder(binding)
            }

            TYPE_HERO_CAROUSEL -> {
                val binding = Videos2LatestHeroCarouselBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestHeroCarouselViewHolder(binding, mActivity, callback = mCallback)
            }
            TYPE_HERO_MULTIPURPOSE -> {
                val binding = Videos2LatestHeroMultipurposeBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestHeroMultipurposeViewHolder(binding, mActivity, mCallback)
            }

            TYPE_CAROUSEL -> {
                val binding = Videos2LatestCarouselBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestCarouselViewHolder(binding, mActivity, callback = mCallback)
            }
            // Receives only its binding; its placement ID arrives later through bind.
            TYPE_CRM_BANNER -> {
                val binding = CrmBannerBinding.inflate(LayoutInflater.from(context), parent, false)
                CrmBannerViewHolder(binding)
            }

            TYPE_CATEGORIES -> {
                val binding = Videos2LatestCategoriesBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestCategoriesViewHolder(binding, mActivity, mCallback)
            }

            TYPE_SPOTLIGHT -> {
                val binding = Videos2LatestSpotlightBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestSpotlightViewHolder(binding, mActivity, callback = mCallback)
            }

            TYPE_LIVE_SCHEDULE -> {
                val binding = Videos2LatestLiveScheduleBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestLiveScheduleViewHolder(binding, mActivity, callback = mCallback)
            }
            // Uses internalCallback, so a tap here ends in ClickListener.goToLiveTab.
            TYPE_LIVE_SCHEDULE_HORIZONTAL -> {
                val binding = Videos2LiveScheduleHorizontalBinding.inflate(LayoutInflater.from(context), parent, false)
                Videos2LiveScheduleHorizontalViewHolder(binding, mActivity, internalCallback)
            }

            TYPE_LINK -> {
                val binding = Videos2LatestLinkBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestLinkViewHolder(binding, mActivity, callback = mCallback)
            }

            TYPE_PROMO -> {
                val binding = Videos2LatestPromoBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestPromoViewHolder(binding, mActivity, callback = mCallback)
            }

            TYPE_PLAYER_CAROUSEL -> {
                val binding = Videos2LatestPlayerCarouselBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestPlayerCarouselViewHolder(binding, mActivity, mCallback)
            }

            TYPE_MATCH_CAROUSEL -> {
                val binding = Videos2LatestMatchCarouselBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestMatchCarouselViewHolder(binding, mActivity, callback = mCallback)
            }

            TYPE_CONTENT_WIDGET -> {
                val binding = Videos2LatestContentWidgetBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestContentWidgetViewHolder(binding, mActivity, mCallback)
            }
            TYPE_HEADER -> {
                val binding = Videos2LatestHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                LatestHeaderViewHolder(binding, mActivity, callback = mCallback)
            }

            // Uses internalCallback, so a tap here ends in
            // ClickListener.onLiveCalendarEventsClicked.
            TYPE_LIVE_CALENDAR_EVENTS -> {
                val binding = Videos2AggregatedLiveNowBinding.inflate(LayoutInflater.from(context), parent, false)
                AggregatedLiveNowViewHolder(binding, mActivity, internalCallback)
            }


            else -> throw IllegalStateException("unknown viewType '$viewType'")
        }
    }

    /**
     * Dispatch is by view holder class, not by dataTypes. Each cast is only valid while
     * data[position] holds the payload type that the matching add method stored; a mismatch throws
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else branch, so a view holder class not listed here is left unbound
        // without error. Live-style holders read calendarData, and the header reads nothing from
        // data.
        when (viewHolder) {
            is LatestHeroViewHolder -> viewHolder.bind(data[position] as Videos2HeroContent)
            is LatestHeroCarouselViewHolder -> viewHolder.bind(data[position] as Videos2HeroContent)
            is LatestHeroMultipurposeViewHolder -> viewHolder.bind(data[position] as Videos2HeroContent)

            is LatestHeroGenericViewHolder -> viewHolder.bind(data[position] as Videos2HeroContent)
            is LatestHeroCinematicViewHolder -> viewHolder.bind(data[position] as Videos2HeroContent)
            is LatestHeroSingleVideoViewHolder -> viewHolder.bind(data[position] as Videos2HeroContent)

            is LatestCarouselViewHolder -> viewHolder.bind(data[position] as WidgetContent)
            is LatestCategoriesViewHolder -> viewHolder.bind(data[position] as WidgetContent)
            is LatestSpotlightViewHolder -> viewHolder.bind(data[position] as WidgetContent)
            is LatestPromoViewHolder -> viewHolder.bind(data[position] as WidgetContent)
            is LatestPlayerCarouselViewHolder -> viewHolder.bind(data[position] as WidgetContent)
            is LatestMatchCarouselViewHolder -> viewHolder.bind(data[position] as WidgetContent)
            is LatestContentWidgetViewHolder -> viewHolder.bind(data[position] as WidgetContent)
            is LatestLiveScheduleViewHolder -> viewHolder.bind(
                data[position] as WidgetContent,
                calendarData
            )
            is Videos2LiveScheduleHorizontalViewHolder -> viewHolder.bind(
                calendarData
            )

            is LatestLinkViewHolder -> viewHolder.bind(data[position] as Videos2Link)
            is LatestHeaderViewHolder -> viewHolder.bind()
            is AggregatedLiveNowViewHolder -> viewHolder.bind(calendarData)
            is LatestNextLiveMatchViewHolder -> viewHolder.bind(calendarData)
            is CrmBannerViewHolder -> viewHolder.bind(data[position] as String)
        }
    }

    /**
     * getOrNull turns an out-of-range position into -1 instead of throwing here;
     * onCreateViewHolder then rejects that value.
     */
    override fun getItemViewType(position: Int): Int {
        return dataTypes.getOrNull(position) ?: -1
    }

    /**
     * Row count comes from data, so it matches dataTypes only while every add method appends to
     * both lists.
     */
    override fun getItemCount(): Int {
        return data.size
    }
}
