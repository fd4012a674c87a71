/*
 * Adapter for the member's ticket products, with rows added one at a time through addTicket. After
 * the first layout the host reports how many rows were visible. Rows at or past that index slide
 * in the first time they are bound, and lastAnimatedPosition stops a row from animating again when
 * the list is scrolled back. Tapping a row passes its ticket info to the ClickListener.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FortressMyTicketItemBinding
import io.velbetia.gamechanger.ticketing.fortress.models.AggregatedTicketInfo

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The member's match tickets, one row per product; [compact] rows leave out the date. Rows below the
 * ones first laid out slide in as they are scrolled to.
 */
class FortressMyTicketsAdapter(
    private val mContext: Context,
    private val mCallback: ClickListener,
    private val compact: Boolean
) : RecyclerView.Adapter<FortressMyTicketsAdapter.TicketViewHolder>() {

    interface ClickListener {
        fun TicketClicked(ticketInfo: AggregatedTicketInfo)
    }

    private val tickets = ArrayList<AggregatedTicketInfo>()
    /**
     * Int.MAX_VALUE until setVisibleItemCount is called, so no row animates before then.
     */
    private var visibleItemCount = Int.MAX_VALUE
    /**
     * Highest position animated so far, or marked as already seen; -1 means none.
     */
    private var lastAnimatedPosition = -1

    fun addTicket(ticketInfo: AggregatedTicketInfo) {
        tickets.add(ticketInfo)
        notifyItemInserted(tickets.size - 1)
    }

    /** The number of rows on screen after the first layout; rows past it animate in. */
    fun setVisibleItemCount(count: Int) {
        visibleItemCount = count
        // Marks the visible rows as done. maxOf keeps the mark from moving back. For example, a
        // count of 4 sets it to 3, so rows 0–3 never animate and row 4 animates on its first bind.
        lastAnimatedPosition = maxOf(lastAnimatedPosition, count - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder =
        TicketViewHolder(FortressMyTicketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        holder.bind(tickets[position])
        // A row must be past the visible rows and past the last animated one. After row 8 has
        // animated, scrolling back to row 5 shows no animation.
        if (position >= visibleItemCount && position > lastAnimatedPosition) {
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.item_slide_from_left))
            lastAnimatedPosition = position
        }
    }

    override fun getItemCount(): Int = tickets.size

    inner class TicketViewHolder(private val binding: FortressMyTicketItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(ticketInfo: AggregatedTicketInfo) {
            val product = ticketInfo.matchedProduct
            binding.ticketTitle.text = product?.prDDescription ?: ticketInfo.productCode
            // A missing count is shown as 1 ticket, both when choosing the plural form and in the
            // number itself.
            binding.ticketCount.text = mContext.resources.getQuantityString(
                R.plurals.ticketing_ticket_count, ticketInfo.numberOfTickets ?: 1, ticketInfo.numberOfTickets ?: 1)
            binding.ticketDate.text = formatDate(product?.prDValidDate)
            // The date is hidden in compact rows and whenever formatDate returned nothing.
            binding.ticketDate.visibility = if (compact || binding.ticketDate.text.isEmpty()) View.GONE else View.VISIBLE
            binding.root.setOnClickListener { mCallback.TicketClicked(ticketInfo) }
        }
    }

    companion object {
        /** A Fortress date (yyyy-MM-dd'T'HH:mm:ss) for display; empty when there is none. */
        fun formatDate(date: String?): String = try {
            // Input in yyyy-MM-dd'T'HH:mm:ss becomes a short weekday, day, short month, year and
            // 24-hour time, with UK names. Both formats use the default time zone, so the time is
            // not shifted. A null date or any other format is caught and gives an empty result.
            SimpleDateFormat("EEE d MMM yyyy, HH:mm", Locale.UK)
                .format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).parse(date!!)!!)
        } catch (e: Exception) {
            ""
        }
    }
}
