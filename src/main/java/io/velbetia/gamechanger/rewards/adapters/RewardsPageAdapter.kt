/*
 * Keeps one mixed list in which each item's class picks the view type: transactions get the
 * transaction layout, and everything else gets the row layout. Items are only appended, each with
 * an insert notification, so a second addTransactionsList call adds a second block. VIEW_ALL is a
 * private marker bound as a fixed row whose button calls viewAllTransactions. Page rows show their
 * button only when the more URL is non-empty.
 */
package io.velbetia.gamechanger.rewards.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.RewardsPageRowBinding
import io.velbetia.gamechanger.databinding.RewardsTransactionItemBinding
import io.velbetia.gamechanger.rewards.club_cash.ClubCashTransactions
import io.velbetia.gamechanger.rewards.page_model.RewardsPageDatum

/**
 * The rows of the rewards (club cash) page in the order they are added: CMS page rows with a
 * "more" link, and the member's latest transactions with a link to all of them.
 */
class RewardsPageAdapter(private val context: Context, private val listener: RewardsPageListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RewardsPageListener {
        fun viewAllTransactions()
        fun openMoreUrl(url: String)
    }

    /** A RewardsPageDatum, a ClubCashTransactions.Transaction, or VIEW_ALL. */
    private val items: MutableList<Any> = ArrayList()

    fun addRow(row: RewardsPageDatum) {
        items.add(row)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Adds the latest transactions (at most LATEST_TRANSACTIONS) and the "view all" row.
     */
    fun addTransactionsList(transactions: ClubCashTransactions) {
        // start is read before adding, so the notified range covers the transactions plus
        // VIEW_ALL. With 2 rows and 5 transactions, 3 are taken, items 2 to 5 are new, and the
        // range is (2, 4).
        val start = items.size
        // A null list adds no transactions, but VIEW_ALL is still added.
        transactions.getPointsList()?.take(LATEST_TRANSACTIONS)?.let { items.addAll(it) }
        items.add(VIEW_ALL)
        notifyItemRangeInserted(start, items.size - start)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Page rows and VIEW_ALL share TYPE_ROW and are told apart when bound.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is ClubCashTransactions.Transaction) TYPE_TRANSACTION else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TRANSACTION)
            TransactionViewHolder(RewardsTransactionItemBinding.inflate(inflater, parent, false))
        else
            RowViewHolder(RewardsPageRowBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is TransactionViewHolder && item is ClubCashTransactions.Transaction ->
                RewardsTransactionsAdapter.bindTransaction(context, holder.binding, item)
            holder is RowViewHolder && item is RewardsPageDatum -> {
                holder.binding.rowTitle.text = item.rowTitle
                holder.binding.rowText.text = item.rowText
                val url = item.rowMoreUrl
                holder.binding.rowButton.text = context.getString(R.string.club_cash_more)
                holder.binding.rowButton.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The listener is replaced on each bind, so a recycled holder doesn't keep an
                // earlier row's url.
                holder.binding.rowButton.setOnClickListener { if (url != null) listener.openMoreUrl(url) }
            }
            // Any other item in a row holder is VIEW_ALL.
            holder is RowViewHolder -> {
                holder.binding.rowTitle.text = context.getString(R.string.club_cash_transactions_title)
                // Cleared because the recycled holder may have shown a page row's text.
                holder.binding.rowText.text = null
                holder.binding.rowButton.text = context.getString(R.string.club_cash_view_all)
                holder.binding.rowButton.visibility = View.VISIBLE
                holder.binding.rowButton.setOnClickListener { listener.viewAllTransactions() }
            }
        }
    }

    class RowViewHolder(val binding: RewardsPageRowBinding) : RecyclerView.ViewHolder(binding.root)

    class TransactionViewHolder(val binding: RewardsTransactionItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_ROW = 0
        private const val TYPE_TRANSACTION = 1
        private const val LATEST_TRANSACTIONS = 3
        /**
         * Matched by identity, and no other object equals this Any, so it can't clash with a real
         * row.
         */
        private val VIEW_ALL = Any()
    }
}
