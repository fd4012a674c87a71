/*
 * Supplies a ViewPager2 with two fragment pages for one player: page 0 is About and page 1 is
 * Stats with the team id. Any other position throws, so getItemCount must match the when branches.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.velbetia.gamechanger.models.Player

class PlayerProfilePagerAdapter(
    activity: FragmentActivity,
    private val player: Player,
    private val teamID: String?
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2 // Adjust based on the number of tabs

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AboutFragment.newInstance(player)
            1 -> StatsFragment.newInstance(player, teamID)
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }
}
