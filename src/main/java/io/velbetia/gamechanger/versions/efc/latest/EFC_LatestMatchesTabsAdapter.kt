package io.velbetia.gamechanger.versions.efc.latest

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.videos2.models.Videos2Data

/**
 * Pages of the latest screen's matches tabs: one EFC_LatestMatchesTabFragment per team, in the
 * order of [teams], each handed its team ("TEAM") and the live calendar events ("EVENTS").
 */
class EFC_LatestMatchesTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val teams: List<Team>,
    private val events: List<Videos2Data>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = teams.size

    override fun createFragment(position: Int): Fragment {
        val fragment = EFC_LatestMatchesTabFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("TEAM", teams[position])
            putSerializable("EVENTS", ArrayList(events))
        }
        return fragment
    }
}
