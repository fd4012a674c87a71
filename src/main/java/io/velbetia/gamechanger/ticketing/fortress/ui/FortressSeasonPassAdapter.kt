/*
 * Feeds a horizontal list of cards. Entries appended through addMembershipCard and addSeasonPass
 * appear in the order they are called, with a null entry standing for the membership card. Binding
 * fills each card either from the logged-in account or from the SeasonPass, and clicks go back to
 * the ClickListener the caller supplies. A pass's position is its index in this list, so the
 * caller's order of calls decides which index each pass gets.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.FortressSeasonPassItemBinding
import io.velbetia.gamechanger.ticketing.fortress.models.SeasonPass

/**
 * The pass carousel: the membership card (the member's name and customer number), then the season
 * passes; [compact] cards leave out the product code.
 */
class FortressSeasonPassAdapter(
    private val mContext: Context,
    private val mCallback: ClickListener,
    private val compact: Boolean
) : RecyclerView.Adapter<FortressSeasonPassAdapter.PassViewHolder>() {

    /**
     * Implemented by the screen that hosts the carousel. SeasonPassClicked receives the adapter
     * position, which counts the membership card if it was added before the pass.
     */
    interface ClickListener {
        fun MembershipCardClicked()
        fun SeasonPassClicked(position: Int)
    }

    /** A null item is the membership card. */
    private val items = ArrayList<SeasonPass?>()

    fun addMembershipCard() {
        items.add(null)
        notifyItemInserted(items.size - 1)
    }

    fun addSeasonPass(pass: SeasonPass) {
        items.add(pass)
        notifyItemInserted(items.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassViewHolder =
        PassViewHolder(FortressSeasonPassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PassViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class PassViewHolder(private val binding: FortressSeasonPassItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(pass: SeasonPass?) {
            if (pass == null) {
                val auth = LoginManager.getAuthMethod(mContext)
                binding.passTitle.text = auth.username
                binding.passDetail.text = auth.getCustomerNumber(mContext)
                binding.passLabel.setText(R.string.ticketing_membership_card)
                binding.root.setOnClickListener { mCallback.MembershipCardClicked() }
            } else {
                binding.passTitle.text = pass.productDescription ?: pass.productCode
                binding.passDetail.text = pass.productCode
                binding.passLabel.setText(R.string.ticketing_season_pass)
                // bindingAdapterPosition is read when the card is clicked, not when it is bound,
                // so the reported index follows any later insertions.
                binding.root.setOnClickListener { mCallback.SeasonPassClicked(bindingAdapterPosition) }
            }
            // Set on every bind because holders are reused between the card and the passes. The
            // membership card's customer number stays visible even in compact mode.
            binding.passDetail.visibility = if (compact && pass != null) View.GONE else View.VISIBLE
        }
    }
}
