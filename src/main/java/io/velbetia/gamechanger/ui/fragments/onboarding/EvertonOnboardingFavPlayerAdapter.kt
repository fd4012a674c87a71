/*
 * Shows a list of players as selectable round pictures and lets the user pick up to three. Each
 * row shows the picture, shirt number and name. A tap flips the player's isSelectedForPredication
 * flag, reports it to the listener and recolours the row. The running total comes from the caller
 * through getTotalSelected, so the cap is counted over the whole list and not just the rows on
 * screen.
 */
package io.velbetia.gamechanger.ui.fragments.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.EvertonObFavPlayerItemBinding
import io.velbetia.gamechanger.models.Player

/**
 * getTotalSelected must count the players currently flagged as selected; the adapter stores no
 * count of its own.
 */
class EvertonOnboardingFavPlayerAdapter(private val listener: ClickListener, private val getTotalSelected: () -> Int) :
    ListAdapter<Player, EvertonOnboardingFavPlayerAdapter.ItemViewHolder>(PlayerDiffCallback()) {



    interface ClickListener {
        fun displaySelectedPlayers()
        fun playerSelected(p: Player?)
        fun playersConfirmed()
        fun removePlayerFromList(player: Player?)
        fun addPlayerToList(player: Player?)
        fun showWarningMessage()
    }

    /**
     * Declared inner so each holder can reach the adapter's listener and getTotalSelected.
     */
    inner class ItemViewHolder(private val binding: EvertonObFavPlayerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(player: Player) {
            // Holders are reused, so the selection colours are reset from this player before
            // anything else is drawn.
            updateSelectionUI(player)
            val ctx: Context = binding.root.context

            if (player.playerProfileData != null
                && player.playerProfileData!!.playerProfileImage != null)
                // The profile image path is appended to the image handler base URL and loaded with
                // fit-centre scaling.
                Glide.with(ctx).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData!!.playerProfileImage)
                    .fitCenter()
                    .into(binding.obFavPlayerItemPic)
            else {
                // Clearing cancels any load still pending from a previous player on this reused
                // view, so a late image cannot overwrite the placeholder.
                Glide.with(ctx).clear(binding.obFavPlayerItemPic)
                binding.obFavPlayerItemPic.setImageResource(R.drawable.squad_placeholder)
            }

            // A shirt number of null or containing "Unknown" leaves the field blank; otherwise a
            // period is appended, so "9" is shown as "9.".
            if (player.shirtNumber == null || player.shirtNumber!!.contains("Unknown"))
                binding.obFavPlayerItemNumber.text = ""
            else
                binding.obFavPlayerItemNumber.text = player.shirtNumber.toString() + "."
            // The known name is preferred and the surname is shown when it is null.
            binding.obFavPlayerItemName.text = player.knownName ?: player.surname
            binding.root.setOnClickListener {
                handlePlayerClick(player)
            }
        }

        /**
         * Tapping an unselected player when the total is already 3 shows the warning and changes
         * nothing. Deselecting is always allowed, and both paths call playerSelected after the
         * flag has changed.
         */
        private fun handlePlayerClick(player: Player) {
            if (!player.isSelectedForPredication) {
                if (getTotalSelected() >= 3) {
                    listener.showWarningMessage()
                    return
                }
                player.isSelectedForPredication = true
                listener.playerSelected(player)
                updateSelectionUI(player)
            } else {
                player.isSelectedForPredication = false
                listener.playerSelected(player)
                updateSelectionUI(player)
            }
        }

        /**
         * The same colours are used on bind and after a tap, so a row always matches its player's
         * flag.
         */
        private fun updateSelectionUI(player: Player) {
            val ctx: Context = binding.root.context
            binding.obFavPlayerItemPic.let { imageView: CircleImageView ->
                if (player.isSelectedForPredication) {
                    imageView.borderColor = ContextCompat.getColor(ctx, R.color.fav_player_selected_border)
                    imageView.setCircleBackgroundColor(ContextCompat.getColor(ctx, R.color.fav_player_selected_bg))
                } else {
                    imageView.borderColor = ContextCompat.getColor(ctx, R.color.colorPrimary)
                    imageView.setCircleBackgroundColor(ContextCompat.getColor(ctx, R.color.fav_player_unselected_bg))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = EvertonObFavPlayerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
