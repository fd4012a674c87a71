/*
 * Renders squad player cards and reports taps through OnClickListener, passing both the player and
 * the card's image view. Each bind shows either the known name or the first name plus surname, and
 * sets the flag. It resets the photo to a placeholder and then loads the profile or squad image
 * from the image handler base URL.
 */
package io.velbetia.gamechanger.versions.gamechanger.squads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.ItemPlayerCardBinding
import io.velbetia.gamechanger.models.Player

class PlayerAdapter(
    private val context: Context,
    private val players: List<Player>,
    private val listener: OnClickListener
) : RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder>() {

    /**
     * Receives the tapped player together with the ImageView that holds its photo.
     */
    interface OnClickListener {
        fun onPlayerClicked(player: Player, playerImageView: ImageView)
    }

    inner class PlayerViewHolder(private val binding: ItemPlayerCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(player: Player) {
            binding.playerItemNumber.text = player.shirtNumber

            binding.playerItemFirstname.apply {
                text = player.firstName
                // The known name wins. When it is non-null and non-empty, the first name and
                // surname are hidden and the known name is shown; otherwise it is the reverse.
                visibility = if (player.knownName.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            binding.playerItemSurname.apply {
                text = player.surname
                visibility = if (player.knownName.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            binding.playerKnownName.apply {
                text = player.knownName
                visibility = if (player.knownName.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            binding.playerItemPosition.text = player.position

            Player.setFlagSVG(binding.flagSvg, binding.flagContainer, player.alpha2Code)

            // Clearing first cancels any load still pending for this holder's previous player. The
            // placeholder keeps that player's photo from showing while the new one loads.
            Glide.with(context).clear(binding.playerItemImage)
            binding.playerItemImage.setImageResource(R.drawable.squad_placeholder)

            // The profile key is preferred and the squad key is used only when it is null. For
            // example, a player with only squad key "k" loads the base URL followed by "k".
            val imageKey = when {
                player.playerProfileData?.profileImageKey != null -> player.playerProfileData?.profileImageKey
                else -> player.playerProfileData?.squadImageKey
            }
            // When both keys are null no request is made and the placeholder stays.
            imageKey?.let {
                val fullPath = "${GcApiUrls.IMAGE_HANDLER_URL}${it}"
                Glide.with(context)
                    .load(fullPath)
                    .placeholder(R.drawable.squad_placeholder)
                    .into(binding.playerItemImage)
            }

            binding.root.setOnClickListener {
                listener.onPlayerClicked(player, binding.playerItemImage)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val binding = ItemPlayerCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlayerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        holder.bind(players[position])
    }

    override fun getItemCount(): Int = players.size
}
