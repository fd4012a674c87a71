/*
 * Shows club cash transactions in a RecyclerView that is built up by appending. addTransaction
 * adds a row, addEmpty adds a null placeholder, and each call notifies only the inserted position.
 * onBindViewHolder shows the no-transactions text for a null item. Any other item goes to
 * bindTransaction, which sits in the companion and so needs no adapter instance.
 */
package io.velbetia.gamechanger.rewards.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.RewardsTransactionItemBinding
import io.velbetia.gamechanger.rewards.club_cash.ClubCashTransactions

/**
 * All of a member's club cash transactions, one row each, or one "no transactions" row.
 */
class RewardsTransactionsAdapter(private val context: Context) :
    RecyclerView.Adapter<RewardsTransactionsAdapter.TransactionViewHolder>() {

    /** null is the empty-state row. */
    private val items: MutableList<ClubCashTransactions.Transaction?> = ArrayList()

    fun addTransaction(transaction: ClubCashTransactions.Transaction) {
        items.add(transaction)
        // Appending never moves earlier rows, so one insert notification at the last index is
        // enough. Nothing stops a caller from calling both addEmpty and addTransaction on the same
        // list.
        notifyItemInserted(items.size - 1)
    }

    fun addEmpty() {
        items.add(null)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
        TransactionViewHolder(RewardsTransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val transaction = items[position]
        if (transaction == null) {
            holder.binding.transactionDescription.text = context.getString(R.string.club_cash_no_transactions)
            // Date and points are cleared because the holder may be recycled from a transaction
            // row and would otherwise keep that row's values.
            holder.binding.transactionDate.text = null
            holder.binding.transactionPoints.text = null
        } else {
            bindTransaction(context, holder.binding, transaction)
        }
    }

    class TransactionViewHolder(val binding: RewardsTransactionItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Description, date and signed points ("+50", "-20"); pending points are marked so.
         */
        fun bindTransaction(context: Context, binding: RewardsTransactionItemBinding, transaction: ClubCashTransactions.Transaction) {
            binding.transactionDescription.text = transaction.description
            binding.transactionDate.text = transaction.date
            // Zero gets no sign and shows as "0". A negative value already carries its minus from
            // toString.
            val points = if (transaction.points > 0) "+${transaction.points}" else transaction.points.toString()
            // For example, a pending 50 shows as "+50" followed by the pending label in brackets.
            binding.transactionPoints.text =
                if (transaction.pending) "$points (${context.getString(R.string.club_cash_pending_label)})" else points
        }
    }
}
