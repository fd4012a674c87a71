/*
 * Supplies a view pager with one page per entry of tabTypes, building a player-profile fragment
 * chosen by each label and handing it the shared bundle as its arguments. Page titles come from
 * the same labels, with the Videos label replaced by a string resource. Before the Bio page is
 * attached, the dark-mode flag is added to that bundle.
 */
package io.velbetia.gamechanger.versions.efc.squads

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.versions.gamechanger.player_profile.PlayerArticlesFragment
import io.velbetia.gamechanger.versions.gamechanger.player_profile.PlayerBioFragment
import io.velbetia.gamechanger.versions.gamechanger.player_profile.PlayerStatsFragment
import io.velbetia.gamechanger.versions.gamechanger.player_profile.PlayerVidsFragment

class
EFC_PlayerDetailsPagerAdapter(
    fm: FragmentManager,
    val tabTypes: Array<String>,
    val context: Context,
    val bundle: Bundle,
    val isDarkMode: Boolean
) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {

        return tabTypes.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Only the "Videos" label is swapped for the localised title; every other label is shown as
        // stored.
        if (tabTypes.get(position).equals("Videos")) {
            return context.getString(R.string.title_video_tab)
        } else {
            return tabTypes[position]
        }

    }

    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        val playerID: Bundle = Bundle()
        // Labels must match the branch text exactly, including spaces; a label with no branch
        // leaves fragment null, so the !! on the return throws.
        when (tabTypes.get(position)) {
            "Articles" -> {
                fragment = PlayerArticlesFragment()
                fragment.setArguments(bundle)
            }
            " Stats " -> {
                fragment = PlayerStatsFragment()
                fragment.setArguments(bundle)
            }
            "Videos" -> {
                fragment = PlayerVidsFragment()
                fragment.setArguments(bundle)
            }
            "Bio" -> {
                fragment = PlayerBioFragment()
                // The flag is written into the constructor's bundle itself, so that object keeps
                // it for any page built after the Bio page.
                bundle.putBoolean("isDarkMode", isDarkMode);
                fragment.setArguments(bundle)
            }
        }
        return fragment!!
    }
}
