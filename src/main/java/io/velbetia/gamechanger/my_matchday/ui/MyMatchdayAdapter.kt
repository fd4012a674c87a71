/*
 * Turns a fixture, the user's segment and MatchdayData into an ordered list of typed rows for a
 * RecyclerView. addWidgets builds the list as (ViewType, payload) pairs, and getItemViewType hands
 * each pair's ViewType ordinal to RecyclerView. onCreateViewHolder maps that int back to a binding
 * and holder, and onBindViewHolder casts the payload to the type that holder expects.
 * MyMatchdayRecyclerDecoration also reads these ordinals to pick padding, so the enum order is
 * shared between the two classes.
 */
package io.velbetia.gamechanger.my_matchday.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemLargeBinding
import io.velbetia.gamechanger.databinding.MyMatchdayButtonBinding
import io.velbetia.gamechanger.databinding.MyMatchdayLinkBinding
import io.velbetia.gamechanger.databinding.MyMatchdayLiveBinding
import io.velbetia.gamechanger.databinding.MyMatchdayTicketsBinding
import io.velbetia.gamechanger.databinding.MyMatchdayTitleBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.user_segments.UserSegmentData
import io.velbetia.gamechanger.my_matchday.models.Link
import io.velbetia.gamechanger.my_matchday.models.MatchdayData
import io.velbetia.gamechanger.my_matchday.models.Tile
import io.velbetia.gamechanger.my_matchday.ui.view_holders.MyMatchdayButtonViewHolder
import io.velbetia.gamechanger.my_matchday.ui.view_holders.MyMatchdayLinkViewHolder
import io.velbetia.gamechanger.my_matchday.ui.view_holders.MyMatchdayLiveViewHolder
import io.velbetia.gamechanger.my_matchday.ui.view_holders.MyMatchdayTicketsViewHolder
import io.velbetia.gamechanger.my_matchday.ui.view_holders.MyMatchdayTitleViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetLargeViewHolder

/**
 * activity is handed to most holders; userSegmentData may be null, which sends addWidgets down the
 * live-stream branch.
 */
class MyMatchdayAdapter(private val activity: FragmentActivity, private val userSegmentData: UserSegmentData?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = this::class.simpleName
    /**
     * Rows in display order; each ViewType is paired with the payload type onBindViewHolder casts
     * it to, and nothing here removes rows.
     */
    private var data = arrayListOf<Pair<ViewType, Any>>()

    /**
     * Appends rows in a fixed order: fixture header if present, one tickets or live-stream row,
     * the title, tiles, then links. Tiles with layout "standard" become half-width BUTTON rows and
     * any other layout becomes BUTTON_FULL_WIDTH. A second call appends after the first set rather
     * than replacing it.
     */
    fun addWidgets(fixture: Fixture?, matchdayData: MatchdayData) {
        // Add fixture
        if (fixture != null) {
            data.add(Pair(ViewType.FIXTURE_HEADER, fixture))
        }

        // Add primary online actions; users without a matchday attendee segment get the live stream
        val userSegment = userSegmentData?.data?.relationships?.segments?.data?.firstOrNull()?.attributes?.name?.trim()?.lowercase()
        // Only the first segment is checked, after trimming and lowercasing, so "
        // GA-Matchday-Attendee" matches; a null anywhere in the chain or an empty segment list
        // gives null and falls to LIVE_STREAM.
        if (userSegment == "ga-matchday-attendee" || userSegment == "premium-matchday-attendee") {
            // The 0 payload is never read: TICKETS and LIVE_STREAM holders bind with no argument.
            data.add(Pair(ViewType.TICKETS, 0))
        } else {
            data.add(Pair(ViewType.LIVE_STREAM, 0))
        }

        // Add header title
        data.add(Pair(ViewType.TITLE, "Your Matchday"))

        // Add tile array
        matchdayData.tiles.orEmpty().forEach { tile ->
            when (tile.layout) {
                "standard" -> data.add(Pair(ViewType.BUTTON, tile))
                else -> data.add(Pair(ViewType.BUTTON_FULL_WIDTH, tile))
            }
        }

        // Add link array
        matchdayData.links.orEmpty().forEach { link ->
            data.add(Pair(ViewType.LINK, link))
        }

        // Notify adapter of data change
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is an ordinal from getItemViewType, so entries[viewType] recovers the enum; the
        // when is exhaustive, so a new ViewType must get a branch here.
        return when (ViewType.entries[viewType]) {
            ViewType.FIXTURE_HEADER -> {
                val binding = ContentWidgetMatchItemLargeBinding.inflate(inflater, parent, false)
                MatchWidgetLargeViewHolder(binding, activity)
            }

            ViewType.TITLE -> {
                val binding = MyMatchdayTitleBinding.inflate(inflater, parent, false)
                MyMatchdayTitleViewHolder(binding)
            }

            ViewType.BUTTON_FULL_WIDTH -> {
                val binding = MyMatchdayButtonBinding.inflate(inflater, parent, false)
                // BUTTON_FULL_WIDTH and BUTTON share one binding and holder class, differing only
                // in this flag.
                MyMatchdayButtonViewHolder(binding, activity, true)
            }

            ViewType.BUTTON -> {
                val binding = MyMatchdayButtonBinding.inflate(inflater, parent, false)
                MyMatchdayButtonViewHolder(binding, activity, false)
            }

            ViewType.LINK -> {
                val binding = MyMatchdayLinkBinding.inflate(inflater, parent, false)
                MyMatchdayLinkViewHolder(binding, activity)
            }

            ViewType.LIVE_STREAM -> {
                val binding = MyMatchdayLiveBinding.inflate(inflater, parent, false)
                MyMatchdayLiveViewHolder(binding, activity)
            }

            ViewType.TICKETS -> {
                val binding = MyMatchdayTicketsBinding.inflate(inflater, parent, false)
                MyMatchdayTicketsViewHolder(binding, activity)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position].second
        // Each cast assumes addWidgets paired this ViewType with the matching payload; a mismatch
        // throws ClassCastException at bind time.
        when (holder.itemViewType) {
            ViewType.FIXTURE_HEADER.ordinal -> {
                holder as MatchWidgetLargeViewHolder
                holder.bind(null, item as Fixture)
            }

            ViewType.TITLE.ordinal -> {
                holder as MyMatchdayTitleViewHolder
                holder.bind(item as String)
            }

            ViewType.BUTTON_FULL_WIDTH.ordinal -> {
                holder as MyMatchdayButtonViewHolder
                holder.bind(item as Tile)
            }

            ViewType.BUTTON.ordinal -> {
                holder as MyMatchdayButtonViewHolder
                holder.bind(item as Tile)
            }

            ViewType.LINK.ordinal -> {
                holder as MyMatchdayLinkViewHolder
                holder.bind(item as Link)
            }

            ViewType.LIVE_STREAM.ordinal -> {
                holder as MyMatchdayLiveViewHolder
                holder.bind()
            }

            ViewType.TICKETS.ordinal -> {
                holder as MyMatchdayTicketsViewHolder
                holder.bind()
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView recycles holders only between rows with the same int, so full-width and
        // half-width buttons keep separate pools.
        return data[position].first.ordinal
    }

    /**
     * Ordinals are the view type ints in both this adapter and MyMatchdayRecyclerDecoration, so
     * both must read the same enum order.
     */
    enum class ViewType {
        FIXTURE_HEADER,
        TITLE,
        BUTTON_FULL_WIDTH,
        BUTTON,
        LINK,
        LIVE_STREAM,
        TICKETS
    }
}
