/*
 * Builds one page per tab title, each a DemoObjectFragment given the saved team at the same index
 * as TEAM, plus its position; the count comes from tabTitles but the team from the stored list, so
 * both must share order and length.
 */
package io.velbetia.gamechanger.versions.gamechanger.latest

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.utils.StorageUtil

class AggregatedFixturePagerAdapter (
    fragment: Fragment,
    private val tabTitles: List<String>
) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return tabTitles.size
    }

    override fun createFragment(position: Int): Fragment {
        // The stored list is read again for every page created.
        val savedTeamsList = StorageUtil.getInstance(GamechangerApplication.appContext).savedTeamsListDataV2
        val fragment = AggregatedFixturesFragment.DemoObjectFragment()
        val args = Bundle()
        args.putSerializable("TEAM", savedTeamsList[position])
        args.putInt("position", position)
        fragment.arguments = args
        return fragment
    }
}
