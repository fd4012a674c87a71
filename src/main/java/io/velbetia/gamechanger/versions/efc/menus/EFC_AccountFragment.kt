/*
 * Account screen that shows login state, membership, customer number and rewards status, and
 * routes each button to logout, login, notifications or an external link. toggleActiveScreenState
 * rebuilds the screen from LoginManager, and handleRewards does the same from the RewardsManager
 * provider. It runs once in onViewCreated and again whenever a local broadcast for login, logout
 * or entitlements arrives. The receiver is registered in onCreate and unregistered in onDestroy,
 * so it outlives the view and only refreshes while a binding exists. Every manager lookup and
 * string read goes through the application context held in mContext.
 */
package io.velbetia.gamechanger.versions.efc.menus

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.EfcFragmentAccountBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.notifications.NotificationsActivity
import io.velbetia.gamechanger.rewards.RewardsActionEnum
import io.velbetia.gamechanger.rewards.RewardsManager
import io.velbetia.gamechanger.rewards.RewardsMethod
import io.velbetia.gamechanger.versions.efc.fav_players.EFC_BottomSheetFavPlayerAdapter
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

class EFC_AccountFragment : BaseFragment(), View.OnClickListener, EFC_BottomSheetFavPlayerAdapter.ClickListener, RewardsMethod.AssignPointsCallback {

    private var topMarginView: View? = null
    private val className = this::class.simpleName
    private var _binding: EfcFragmentAccountBinding? = null
    /**
     * This is the application context, taken when the fragment is constructed. It is usable before
     * attach and after detach, and it serves every manager lookup and string resource in this
     * class.
     */
    private val mContext: Context = GamechangerApplication.appContext

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun setTopMarginView(topMarginView: View) {
        this.topMarginView = topMarginView
    }

    /**
     * Returns the toolbar container from the binding, so it may only be called while the view
     * exists.
     */
    override fun getTopMarginView(): View {
        return binding.toolbarViews
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EfcFragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBar()
        // Registration happens here rather than in onViewCreated, so the receiver stays registered
        // across view recreation until onDestroy.
        setupBroadcastManager()
    }

    private fun setupBroadcastManager() {
        val bm = LocalBroadcastManager.getInstance(mContext)
        // One receiver handles all three actions. LocalBroadcastManager delivers only broadcasts
        // sent through the same manager instance in this process.
        bm.registerReceiver(mMessageReceiver, IntentFilter("login-successful"))
        bm.registerReceiver(mMessageReceiver, IntentFilter("logout-successful"))
        bm.registerReceiver(mMessageReceiver, IntentFilter("entitlements-successful"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen is filled from the current login and rewards state before clicks are wired.
        // The rewards and QR listeners are set inside handleRewards, not in setButtonClicks.
        toggleActiveScreenState()
        setButtonClicks()
    }

    private fun setButtonClicks() {
        // Every button is routed to onClick, which dispatches on the view id.
        binding.accountNotificationsButton.setOnClickListener(this)
        binding.accountLogoutButton.setOnClickListener(this)
        binding.toolbarBack.setOnClickListener(this)
        binding.exploreAccountAuthButton.setOnClickListener(this)
        binding.accountDeleteButton.setOnClickListener(this)
        binding.accountFaqButton.setOnClickListener(this)
        binding.accountTcButton.setOnClickListener(this)
        binding.accountPolicyButton.setOnClickListener(this)
        binding.accountContactUsButton.setOnClickListener(this)
    }

    private fun toggleActiveScreenState() {
        Log.d(className, "toggleActiveScreenState")


        // Rewards are refreshed first on every call, whether or not the user is logged in.
        handleRewards()

        // When logged in, the screen shows the username (the previous text stays if the username
        // is null). A paid member sees the membership level on the paid background; anyone else
        // sees the fixed digital label on the freemium background. The login buttons are swapped
        // for the logout button.
        if (LoginManager.getAuthMethod(mContext).isUserLoggedIn) {
            Log.d(className, "1")
            if (LoginManager.getAuthMethod(mContext).username != null) {
                binding.accountUsername.text = LoginManager.getAuthMethod(mContext).username
            }

            if (LoginManager.getAuthMethod(mContext).isPaidMember) {
                binding.accountMembership.text =
                    LoginManager.getAuthMethod(mContext).membershipLevel
                binding.accountMembership.setBackgroundResource(R.drawable.background_account_paid)
            } else {
                binding.accountMembership.text = "Digital Account"
                binding.accountMembership.setBackgroundResource(R.drawable.background_account_freemium)
            }

            val customerNumber = LoginManager.getAuthMethod(mContext).getCustomerNumber(mContext)
            // Both a real null and the literal string "null" count as no customer number and hide
            // the row. For example, "12345" is shown as "Customer No: 12345".
            if (customerNumber != null && customerNumber != "null") {
                binding.accountCustomerNumber.text = "Customer No: $customerNumber"
                binding.accountCustomerNumber.visibility = View.VISIBLE
            } else {
                binding.accountCustomerNumber.visibility = View.GONE
            }
            binding.accountMembershipContainer.visibility = View.VISIBLE
            binding.accountLoginButtonsContainer.visibility = View.GONE
            binding.accountLogoutButton.visibility = View.VISIBLE
        } else {
            // When logged out, the texts are reset, the membership row and logout button are
            // hidden, and the login buttons are shown.
            binding.accountUsername.text = "Account"
            binding.accountMembership.text = ""
            binding.accountMembershipContainer.visibility = View.GONE
            binding.accountLoginButtonsContainer.visibility = View.VISIBLE
            binding.accountLogoutButton.visibility = View.GONE
        }
    }

    private fun handleRewards() {
        // status codes reported by the rewards provider
        when (RewardsManager.getInstance(mContext).rewardsProvider
            .rewardsStatus()) {
            // Status 1 is the only case that shows a number, the provider's rewards points.
            1 -> {
                // set intial view
                binding.accountRewardLabel.text = "Points"
                binding.accountRewardValue.text = RewardsManager.getInstance(mContext)
                    .rewardsProvider
                    .rewardsPoints
                binding.qrCodeButton.visibility = View.GONE

                // set listener
                binding.qrCodeButton.setOnClickListener { view: View? ->
                    RewardsManager.getInstance(mContext).rewardsProvider
                        .startQRCodeActivity(requireActivity())
                }
            }
            // Statuses 2 to 4 each show a different prompt string from resources and clear the
            // value.
            2 -> {
                binding.accountRewardLabel.text = mContext.getString(R.string.rewards_account_link)
                binding.accountRewardValue.text = ""
                binding.qrCodeButton.visibility = View.GONE
            }
            3 -> {
                binding.accountRewardLabel.text =
                    mContext.getString(R.string.rewards_account_activate)
                binding.accountRewardValue.text = ""
                binding.qrCodeButton.visibility = View.GONE
            }
            4 -> {
                binding.accountRewardLabel.text =
                    mContext.getString(R.string.rewards_account_required)
                binding.accountRewardValue.text = ""
                binding.qrCodeButton.visibility = View.GONE
            }
        }

        // handle account reward click for all cases
        binding.rewardsAccountButton.setOnClickListener { view: View? ->
            Log.d(className, "handleRewards: rewardsAccountButton click")
            // Whatever the status, this button opens the rewards account URL from resources
            // through the provider.
            RewardsManager.getInstance(mContext).rewardsProvider
                .openRewardsAccount(mContext.getString(R.string.rewards_account_url))
        }
    }

    override fun onClick(v: View) {
        Log.d(className, "onClick: " + v.id)
        when (v.id) {
            R.id.toolbar_back -> onBackPressed()
            R.id.account_logout_button -> {
                // This dialog updates no views. The screen changes only when the receiver gets
                // logout-successful and calls toggleActiveScreenState.
                val builder1 = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                builder1.setTitle("Logout")
                builder1.setMessage("Are you sure you want to logout?")
                builder1.setPositiveButton("Yes") {
                        _: DialogInterface?, _: Int ->
                    LoginManager.getAuthMethod(mContext).logout()
                    AnalyticsManager.getInstance(mContext)
                        .sendEvent("Account_Logout", null)
                }
                builder1.setNegativeButton("No", null)
                builder1.show()
            }
            R.id.account_notifications_button -> startActivity(
                Intent(
                    activity,
                    NotificationsActivity::class.java
                )
            )
            R.id.explore_account_auth_button -> {
                // Request code LOGIN_REQUEST_CODE is not checked in onActivityResult, so the login result is not
                // handled in this fragment.
                LoginManager.getAuthMethod(mContext).showLoginUI(
                    requireActivity(),
                    LoginManager.LOGIN_REQUEST_CODE
                )
                // The button is disabled so repeated taps cannot launch the login UI again.
                // onResume enables it when the fragment resumes.
                binding.exploreAccountAuthButton.isEnabled = false
                AnalyticsManager.getInstance(mContext)
                    .sendEvent("Account_Login", null)
            }
            // Each link button opens a URL from string resources through openLink.
            R.id.account_delete_button -> openLink(mContext.getString(R.string.account_button_delete_link))
            R.id.account_faq_button -> openLink(mContext.getString(R.string.faq_url))
            R.id.account_tc_button -> openLink(mContext.getString(R.string.tc_url))
            R.id.account_policy_button -> openLink(mContext.getString(R.string.privacy_policy_url))
            R.id.account_contact_us_button -> openLink(mContext.getString(R.string.contact_us_url))
        }
    }

    /**
     * BroadcastReceiver for login, logout and entitlements events
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "login-successful", "logout-successful", "entitlements-successful" -> {
                    Log.d(className, "BroadcastReceiver - " + intent.action)
                    // The receiver lives from onCreate to onDestroy, longer than the view. A
                    // broadcast that arrives after onDestroyView finds _binding null and is
                    // skipped; the next onViewCreated rebuilds the screen from the current state
                    // anyway.
                    if (_binding != null) {
                        toggleActiveScreenState()
                    }
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    override fun FavPlayerClicked(player: Player) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(className, "onActivityResult: $requestCode")
        // Only a successful result for LAUNCH_THEME_ACTIVITY is acted on. The host activity is
        // finished and restarted with its own intent, and the zero transitions make the restart
        // show no animation.
        if (requestCode == LAUNCH_THEME_ACTIVITY && resultCode == Activity.RESULT_OK) {
            requireActivity().finish()
            startActivity(requireActivity().intent)
            requireActivity().overridePendingTransition(0, 0)
        }
        // super is still called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance(mContext).sendEvent("Account_Screen_Views", null)
        // Turns the login button back on after it was disabled when the login UI was launched.
        binding.exploreAccountAuthButton.isEnabled = true
    }

    override fun assignPointsSuccess(rewardsAction: RewardsActionEnum) {
        // Both points callbacks only show a snackbar that RewardsManager builds for the current
        // activity and view. Neither one changes the points shown on screen.
        RewardsManager.getInstance(mContext).showSuccessSnackbar(activity, rewardsAction, view, 0).show()
    }
    override fun assignPointsError() {
        RewardsManager.getInstance(mContext).showErrorSnackbar(activity, view, 0).show()
    }
    fun openLink(link: String?) {
        // A null link is ignored. A non-null link is parsed and handed to ChromeTabLauncher with
        // the application context.
        if (link != null) {
            ChromeTabLauncher.launchChromeTab(mContext, Uri.parse(link))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the receiver see that the view is gone. From here on, any
        // access through binding throws until onCreateView runs again.
        _binding = null
    }

    override fun onDestroy() {
        // This unregistration pairs with the registration in onCreate, so no broadcasts reach the
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "AccountFragmentV2"
        private const val LAUNCH_REWARDS_ACTIVITY = 3246
        private const val LAUNCH_THEME_ACTIVITY = 3243
    }
}
