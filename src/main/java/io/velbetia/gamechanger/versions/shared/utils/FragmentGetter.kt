/*
 * Hands out the fixtures, tables, squad and news/TV tab screens as plain Fragment values, plus the
 * news/TV navigation item id.
 */
package io.velbetia.gamechanger.versions.shared.utils

import androidx.fragment.app.Fragment

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.versions.gamechanger.matches.FixturesFragment
import io.velbetia.gamechanger.versions.gamechanger.matches.TablesFragment
import io.velbetia.gamechanger.versions.gamechanger.news_tv.NewsTvTabsFragment
import io.velbetia.gamechanger.versions.gamechanger.squads.SquadFragment

object FragmentGetter {

    /**
     * Each read of these getters builds a new fragment instance, so two reads never return the
     * same object.
     */
    val fixturesFragment: Fragment
        get() = FixturesFragment()

    val tableFragment: Fragment
        get() = TablesFragment()

    val squadFragment: Fragment
        get() = SquadFragment()

    val newsTvFragmentID: Int
        get() = R.id.navigation_news_tv

    val newsTvTabsFragment: Fragment
        get() = NewsTvTabsFragment()

}
