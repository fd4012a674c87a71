/*
 * Shows a player's social links as tappable icons in a RecyclerView. Each item pairs a platform
 * key with a value: the key picks the icon, and the value goes to the listener on tap. The list is
 * fixed at construction, so the item count never changes.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.SocialsRecyclerItemBinding

class PlayerSocialsAdapter(
    private val items: List<Pair<String, String>>,
    private val onSocialClicked: ClickListener,
): RecyclerView.Adapter<PlayerSocialsAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(
            SocialsRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
        holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(private val binding: SocialsRecyclerItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Pair<String, String>) {
            // Any unmatched key, including different casing such as "Instagram", falls back to the
            // TikTok icon.
            binding.socialIconImageView.setImageResource(
                when (data.first) {
                    "instagram" -> R.drawable.ic_social_instagram
                    "twitter" -> R.drawable.ic_social_x
                    "threads" -> R.drawable.ic_social_threads
                    else -> R.drawable.ic_social_tik_tok
                }
            )
            // Re-set on each bind because recycled holders must report the current item's value,
            // not an earlier one.
            itemView.setOnClickListener {
                onSocialClicked.socialClicked(data.second)
            }
        }
    }

    /**
     * The default no-op body lets a caller implement the interface without handling clicks.
     */
    interface ClickListener {
        fun socialClicked(social: String) = Unit
    }
}
