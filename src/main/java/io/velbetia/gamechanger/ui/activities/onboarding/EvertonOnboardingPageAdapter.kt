/*
 * Supplies the onboarding pager's pages in a fixed order, loading, login, notifications and
 * location, creating a new fragment for each position.
 */
package io.velbetia.gamechanger.ui.activities.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import io.velbetia.gamechanger.ui.fragments.onboarding.EvertonOnboardingLoadingFragment
import io.velbetia.gamechanger.ui.fragments.onboarding.EvertonOnboardingLocationFragment
import io.velbetia.gamechanger.ui.fragments.onboarding.EvertonOnboardingLoginFragment
import io.velbetia.gamechanger.ui.fragments.onboarding.EvertonOnboardingNotificationsFragment

class EvertonOnboardingPageAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        // Any position outside 0 to 3 throws, so this mapping and getItemCount must change
        // together when a page is added or removed.
        return when(position) {
            0 -> EvertonOnboardingLoadingFragment()
            1 -> EvertonOnboardingLoginFragment()
            2 -> EvertonOnboardingNotificationsFragment()
            3 -> EvertonOnboardingLocationFragment()
            else -> throw IllegalStateException("Invalid position: $position")
        }
    }

    /**
     * Must equal the number of branches above; a larger value would make the pager request a
     * position that throws.
     */
    override fun getItemCount(): Int = 4
}
