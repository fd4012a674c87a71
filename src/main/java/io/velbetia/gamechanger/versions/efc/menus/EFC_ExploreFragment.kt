/*
 * Builds the explore screen from a view binding. onViewCreated routes all eleven tappable views to
 * onClick, and onResume redraws the account card each time the screen returns, so a finished login
 * shows at once. onClick sends each id to one of three outlets: the login UI, navigation through
 * MainActivity's navigationHandler, or a browser tab for a URL taken from string resources.
 * Rewards opens through the RewardsManager's provider instead.
 */
package io.velbetia.gamechanger.versions.efc.menus

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.EfcFragmentExploreBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.rewards.RewardsManager
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

/**
 * Explore screen (FragmentMap "EFC_ExploreFragment"): the account card (login state, username,
 * membership), menu cards to the club's screens, and links to help and policy pages.
 */
class EFC_ExploreFragment : BaseFragment(), View.OnClickListener {

    /**
     * The application context, used for auth, strings and launches, so none of them holds the
     * activity.
     */
    private val mContext: Context = GamechangerApplication.appContext
    private var _binding: EfcFragmentExploreBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EfcFragmentExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listOf(
            binding.exploreAccountAuthButton, binding.exploreMenuMembersArea, binding.exploreMenuNews,
            binding.exploreMenuRewards, binding.exploreMenuSquad, binding.exploreMenuStadium,
            binding.exploreMenuTv, binding.exploreContactUsButton, binding.exploreFaqButton,
            binding.explorePrivacyPolicyButton, binding.exploreWebsiteButton
        ).forEach { it.setOnClickListener(this) }
    }

    override fun onResume() {
        super.onResume()
        // Undoes the disable done when login was tapped, so the button works again once the login
        // UI closes and this screen resumes.
        binding.exploreAccountAuthButton.isEnabled = true
        showAccountState()
    }

    private fun showAccountState() {
        val auth = LoginManager.getAuthMethod(mContext)
        if (auth.isUserLoggedIn) {
            // For a logged-in user, a null username falls back to "Account", and a user without a
            // paid membership sees "Digital Account" instead of a level.
            binding.exploreAccountUsername.text = auth.username ?: "Account"
            binding.exploreAccountMembership.text =
                if (auth.isPaidMember) auth.membershipLevel else "Digital Account"
            binding.exploreAccountCardLoggedIn.visibility = View.VISIBLE
            binding.exploreAccountCardLoggedOut.visibility = View.GONE
        } else {
            binding.exploreAccountCardLoggedIn.visibility = View.GONE
            binding.exploreAccountCardLoggedOut.visibility = View.VISIBLE
        }
        // the members area is for paid members only
        binding.exploreMenuMembersAreaLock.visibility =
            if (auth.isUserLoggedIn && auth.isPaidMember) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.explore_account_auth_button -> {
                // Opens the login UI for a result under LOGIN_REQUEST_CODE, then disables the
                // button so a second tap cannot open it again before onResume.
                LoginManager.getAuthMethod(mContext).showLoginUI(requireActivity(), LoginManager.LOGIN_REQUEST_CODE)
                binding.exploreAccountAuthButton.isEnabled = false
            }
            R.id.explore_menu_members_area -> navigate(R.id.navigation_videos_2)
            R.id.explore_menu_news -> navigate(R.id.navigation_efc_news)
            R.id.explore_menu_squad -> navigate(R.id.navigation_squad)
            R.id.explore_menu_stadium -> navigate(R.id.navigation_stadium_finder)
            R.id.explore_menu_tv -> navigate(R.id.navigation_tv)
            R.id.explore_menu_rewards -> RewardsManager.getInstance(mContext).rewardsProvider
                .openRewardsAccount(mContext.getString(R.string.rewards_account_url))
            R.id.explore_contact_us_button -> openLink(mContext.getString(R.string.contact_us_url))
            R.id.explore_faq_button -> openLink(mContext.getString(R.string.faq_url))
            R.id.explore_privacy_policy_button -> openLink(mContext.getString(R.string.privacy_policy_url))
            R.id.explore_website_button -> openLink(mContext.getString(R.string.website_url))
        }
    }

    /**
     * Works only when the host is MainActivity with a navigationHandler; otherwise the tap does
     * nothing. No arguments go to the destination.
     */
    private fun navigate(navID: Int) {
        (activity as? MainActivity)?.navigationHandler?.navigateToFragment(navID, null)
    }

    private fun openLink(link: String) {
        // Opens the URL in a Chrome custom tab from the application context.
        ChromeTabLauncher.launchChromeTab(mContext, Uri.parse(link))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws, so nothing may touch binding until onCreateView
        // runs again.
        _binding = null
    }
}
