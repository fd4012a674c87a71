/*
 * Pager adapter for the team hub that makes one page per team. The tab type chooses the fragment
 * used for every page, and the page's team goes into its arguments.
 */
package io.velbetia.gamechanger.versions.gamechanger.teams

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.versions.shared.utils.FragmentGetter

/**
 * One page per team; tabType picks the page's fragment: "Tables" a league table (TEAM_ID),
 * "Players" the squad, anything else the fixtures (TEAM).
 */
class TeamTabsPagerAdapter(
    fm: FragmentManager,
    lc: Lifecycle,
    private val tabType: String?,
    private val teams: List<Team>
) : FragmentStateAdapter(fm, lc) {

    /**
     * One page per team, matching the tab count the mediator builds from the same list.
     */
    override fun getItemCount(): Int = teams.size

    override fun createFragment(position: Int): Fragment {
        // Tables get only the team's ID under "TEAM_ID"; squad and fixtures get the whole Team
        // under "TEAM".
        val bundle = Bundle()
        // A null or unknown tabType, including "Matches", falls through to fixtures.
        val fragment = when (tabType) {
            "Tables" -> FragmentGetter.tableFragment.also { bundle.putString("TEAM_ID", teams[position].id) }
            "Players" -> FragmentGetter.squadFragment.also { bundle.putSerializable("TEAM", teams[position]) }
            else -> FragmentGetter.fixturesFragment.also { bundle.putSerializable("TEAM", teams[position]) }
        }
        fragment.arguments = bundle
        return fragment
    }
}
