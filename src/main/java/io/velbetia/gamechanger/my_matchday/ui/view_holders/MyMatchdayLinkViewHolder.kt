/*
 * Binds a Link's title to a button whose tap routes the link's URL through
 * ScreenBuilderNavigation.
 */
package io.velbetia.gamechanger.my_matchday.ui.view_holders

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.MyMatchdayLinkBinding
import io.velbetia.gamechanger.my_matchday.models.Link
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation

class MyMatchdayLinkViewHolder(
    private val binding: MyMatchdayLinkBinding,
    private val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {

    val TAG = this::class.simpleName

    fun bind(link: Link) {
        binding.button.text = link.title
        // Replacing the listener on each bind keeps a recycled holder from opening the previous
        // link.
        binding.button.setOnClickListener {
            ScreenBuilderNavigation.route(activity, link.url)
        }
    }
}
