/*
 * Fills squad rows for players out on loan. Each row shows the player's photo and the loan club's
 * crest, each loaded by appending an image key to the image handler base URL, plus name, position,
 * loan club and formatted loan end date. The context passed to the constructor is used both for
 * inflation and for Glide.
 */
package io.velbetia.gamechanger.versions.gamechanger.squads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.ItemLoanedPlayerBinding
import io.velbetia.gamechanger.models.LoanedPlayer
import io.velbetia.gamechanger.utils.DateUtil

class LoanedPlayerAdapter(
    private val context: Context,
    private val players: List<LoanedPlayer>
) : RecyclerView.Adapter<LoanedPlayerAdapter.PlayerViewHolder>() {

    inner class PlayerViewHolder(private val binding: ItemLoanedPlayerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(player: LoanedPlayer) {

            // A player without attributes returns before any view is touched, so the row keeps
            // whatever the holder last displayed.
            val playerAttributes = player.attributes ?: return

            // Both images show the squad placeholder until Glide finishes loading them.
            Glide.with(context)
                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + playerAttributes.playerImageKey)
                .placeholder(R.drawable.squad_placeholder)
                .into(binding.playerLoanProfile)

            Glide.with(context)
                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + playerAttributes.crestImageKey)
                .placeholder(R.drawable.squad_placeholder)
                .into(binding.clubCrest)

            binding.apply {
                firstName.text = playerAttributes.firstName
                lastName.text = playerAttributes.lastName
                playerLoanPosition.text = playerAttributes.squadPosition
                playerLoanClub.text = playerAttributes.loanClub

                // The formatted date is set even when loanEnds is missing; only the label below
                // depends on whether a date exists.
                loanEndDate.text = DateUtil.formatLoanEndDate(playerAttributes.loanEnds)

                // Hide "Loaned until" label if no date
                val hasLoanDate = !playerAttributes.loanEnds.isNullOrEmpty()
                loanedUntilLabel.visibility = if (hasLoanDate) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val binding = ItemLoanedPlayerBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlayerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        holder.bind(players[position])
    }

    override fun getItemCount(): Int = players.size

}
