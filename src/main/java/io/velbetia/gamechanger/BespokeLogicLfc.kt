/*
 * Holds LFC-specific hooks: the live and account fragments, the position of the live tab, two
 * hooks that do nothing here, and two methods that show sign-in or registration bottom sheets.
 */
package io.velbetia.gamechanger

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.velbetia.gamechanger.billing.BillingPromptCallback
import io.velbetia.gamechanger.onboarding.RegisterPromptBottomSheet
import io.velbetia.gamechanger.versions.gamechanger.account.AccountFragment
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2MainFragmentStateAdapter
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2AuthBottomSheet
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2LiveFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2TabFragments

/** For LFC specific behaviour. */
object BespokeLogicLfc {

    /**
     * Created once when the object initialises; every read returns that same fragment.
     */
    val liveFragment: Fragment = Videos2LiveFragment()

    val accountFragment: Fragment = AccountFragment()

    fun getLiveTabIndex(): Int {
        var index = 0
        // Falls back to 0 when tabTypes is null or lacks LIVE; if LIVE is the third tab, the
        // result is 2.
        Videos2MainFragmentStateAdapter.tabTypes?.let { tabs -> if (tabs.indexOf(Videos2TabFragments.LIVE) >= 0) index = tabs.indexOf(Videos2TabFragments.LIVE)}
        return index
    }

    fun goToLiveEvents() {
        // nothing specific
    }

    fun billingEnabledShowSubscribePromptBottomSheet(
        supportFragmentManager: FragmentManager,
        callback: BillingPromptCallback
    ) {
        // nothing specific
    }

    fun showLoginPrompt(supportFragmentManager: FragmentManager) {
        // Each call shows a new sheet; the tag is how the fragment manager can find it later.
        val fragment = Videos2AuthBottomSheet.newInstance()
        fragment.show(supportFragmentManager, "Videos2AuthBottomSheet")
    }

    fun showRegistrationPrompt(supportFragmentManager: FragmentManager) {
        val fragment = RegisterPromptBottomSheet.newInstance()
        fragment.show(supportFragmentManager, "RegisterPromptBottomSheet")
    }

}
