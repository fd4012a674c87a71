package io.velbetia.gamechanger.fan_engagement.lineup_predictor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.LineupPredictorPlayerPickerItemBinding
import io.velbetia.gamechanger.models.Player

/**
 * The players a line-up position can be filled with; a tap hands the player to [listener].
 */
class LineupPredictorPlayerPickerAdapter(
    private val context: Context,
    private val players: List<Player>,
    private val listener: OnClick
) : RecyclerView.Adapter<LineupPredictorPlayerPickerAdapter.PlayerViewHolder>() {

    interface OnClick {
        fun onPlayerSelected(player: Player)
    }

    class PlayerViewHolder(val binding: LineupPredictorPlayerPickerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder =
        PlayerViewHolder(LineupPredictorPlayerPickerItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = players.size

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        val player = players[position]
        val image = player.playerProfileData?.playerProfileImage
        if (image != null)
            Glide.with(context).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + image).fitCenter().into(holder.binding.playerImage)
        else
            holder.binding.playerImage.setImageResource(R.drawable.squad_placeholder)
        holder.binding.playerName.text = player.knownName ?: player.surname
        holder.binding.root.setOnClickListener { listener.onPlayerSelected(player) }
    }
}
