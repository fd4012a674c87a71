/*
 * Binds a My Matchday tile to a clickable row showing an icon and a title. The tile's local icon
 * key is matched to a drawable, and a tap hands the tile's URL to ScreenBuilderNavigation with the
 * holder's activity.
 */
package io.velbetia.gamechanger.my_matchday.ui.view_holders

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.MyMatchdayButtonBinding
import io.velbetia.gamechanger.my_matchday.models.Tile
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation

class MyMatchdayButtonViewHolder(
    private val binding: MyMatchdayButtonBinding,
    private val activity: FragmentActivity,
    private val fullWidth: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    val TAG = this::class.simpleName

    fun bind(tile: Tile) {
        // An unknown icon key clears the image view, so a recycled holder does not keep whatever
        // image it last showed.
        val iconRes = getIcon(tile.icon.local)
        if (iconRes != null) binding.icon.setImageResource(iconRes) else binding.icon.setImageDrawable(null)
        binding.title.setText(tile.title)
        // The listener is set again on each bind, so a recycled holder routes to the URL of the
        // tile it now shows.
        binding.root.setOnClickListener {
            ScreenBuilderNavigation.route(activity, tile.url)
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Cog" or " cog" returns null, as does any key not
     * listed. Several keys map to drawables whose names differ from the key, such as "everett" to
     * ic_mmd_member.
     */
    private fun getIcon(iconName: String): Int? {
        return when (iconName) {
            "arrows" -> R.drawable.ic_mmd_arrows
            "everett" -> R.drawable.ic_mmd_member
            "tickets" -> R.drawable.ic_mmd_tickets
            "bramleyMoore" -> R.drawable.ic_mmd_stadium
            "people" -> R.drawable.ic_mmd_people
            "social" -> R.drawable.ic_mmd_social
            "travel" -> R.drawable.ic_mmd_travel
            "cog" -> R.drawable.ic_mmd_cog
            "map" -> R.drawable.ic_mmd_map
            "cart" -> R.drawable.ic_mmd_cart
            "food" -> R.drawable.ic_mmd_food
            "tower" -> R.drawable.ic_mmd_tower
            "whatsOn" -> R.drawable.ic_mmd_whats_on
            else -> null
        }
    }
}
