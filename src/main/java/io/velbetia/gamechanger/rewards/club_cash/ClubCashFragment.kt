/*
 * Builds a rewards screen from stored screen data: a hero section chosen by the rewards provider's
 * status, a list of rows filtered by audience, a transactions list for active accounts and a QR
 * button for logged-in users. onViewCreated fills the screen through addScreenElements and then
 * registers one local broadcast receiver, which onDestroyView unregisters. On a login or logout
 * broadcast with a validated token, the provider is reinitialised and the whole screen is rebuilt.
 * Rows go into the adapter straight away, while transactions arrive later through the
 * TransactionsCallback and are added to whatever adapter mAdapter holds at that moment.
 */
package io.velbetia.gamechanger.rewards.club_cash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.ActivityRewardsClubCashBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.rewards.QRCodeActivity
import io.velbetia.gamechanger.rewards.RewardsManager
import io.velbetia.gamechanger.rewards.RewardsMethod
import io.velbetia.gamechanger.rewards.adapters.RewardsPageAdapter
import io.velbetia.gamechanger.rewards.page_model.RewardsPageDatum
import io.velbetia.gamechanger.rewards.page_model.RewardsScreen
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

/**
 * Implements both callback interfaces so the rewards provider can hand back transactions and the
 * page adapter can report taps on "view all" and on URLs.
 */
class ClubCashFragment: BaseFragment(), RewardsMethod.TransactionsCallback,
    RewardsPageAdapter.RewardsPageListener {
    private val TAG = this::class.simpleName

    /**
     * The application context is used for storage, the provider and LocalBroadcastManager, so
     * registering and unregistering always go through the same broadcast manager instance.
     */
    private val mContext: Context = GamechangerApplication.appContext

    private lateinit var binding: ActivityRewardsClubCashBinding

    private var topMarginView: View? = null

    private var mAdapter: RewardsPageAdapter? = null

    private var rewardsScreenData: RewardsScreen? = null

    override fun setTopMarginView(v: View?) {
        topMarginView = v
    }

    /**
     * Reads the lateinit binding, so it must only be called after onCreateView has run; earlier
     * calls throw UninitializedPropertyAccessException.
     */
    override fun getTopMarginView(): View {
        return binding.toolbarViews
    }

    /**
     * Initial setup of views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = ActivityRewardsClubCashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Populate screen
        addScreenElements()
        setCustomHeaderBackgroundImage()

        // Register local broadcast listeners
        registerForBroadcasts()
    }

    override fun onDestroyView() {
        // A single unregister removes mMessageReceiver for all three filters added in
        // registerForBroadcasts; without it, a later broadcast would rebuild views through a
        // binding that no longer belongs to a live view.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver)
        super.onDestroyView()
    }

    private fun addScreenElements() {
        // The spinner is hidden only by addRewardsPageData, which runs only when stored screen
        // data exists; with null data the spinner stays visible and the content container stays as
        // the layout sets it.
        binding.rewardsProgressContainer.visibility = View.VISIBLE
        val rewardsScreenData = StorageUtil.getInstance(mContext).rewardsScreen
        // The local val exists so the null check below can smart-cast; a mutable property cannot
        // be smart-cast.
        this.rewardsScreenData = rewardsScreenData
        if (rewardsScreenData != null) {
            // Set status display
            checkRewardsState(rewardsScreenData)

            // Set page title
            if (rewardsScreenData.rewardsPageName != null) {
                binding.toolbarTitle.text = rewardsScreenData.rewardsPageName
            }

            // Set page items
            addRewardsPageData(rewardsScreenData.rewardsPageData)
        }

        // Set up the QR code button if active
        if (LoginManager.getAuthMethod(requireContext()).isUserLoggedIn) {
            setupQRButton()
        } else binding.qrContainer.visibility = View.GONE
    }

    private fun setCustomHeaderBackgroundImage() {
        // The image is looked up by name at runtime; getIdentifier returns 0 when no such mipmap
        // exists, and then the layout's image is kept.
        val identifier = mContext.resources.getIdentifier("notifications_background_image", "mipmap", mContext.packageName)
        if (identifier > 0) {
            binding.backgroundImage.setImageResource(identifier)
        }
    }

    private fun checkRewardsState(rewardsScreenData: RewardsScreen) {
        // Status 1 is an active account, 2 and 3 still need activating, anything else shows the login prompt
        when (RewardsManager.getInstance(mContext).rewardsProvider.rewardsStatus()) {
            // Only this branch shows the points and pending points; the button opens
            // rewardsAccountUrl through the provider.
            1 -> {
                binding.rewardsNotLinkedContainer.visibility = View.GONE
                binding.rewardsAccountLinkedContainer.visibility = View.VISIBLE
                binding.rewardsAccountPending.text = RewardsManager.getInstance(mContext).rewardsProvider.pendingPoints
                binding.rewardsAccountPoints.text = RewardsManager.getInstance(mContext).rewardsProvider.rewardsPoints
                if (rewardsScreenData.heroActiveButtonText != null) {
                    binding.rewardsAccountAccountButton.text = rewardsScreenData.heroActiveButtonText
                }
                // setOnClickListener replaces any earlier listener, so a rebuild after login
                // rebinds the button to the fresh screen data.
                binding.rewardsAccountAccountButton.setOnClickListener { v ->
                    RewardsManager.getInstance(mContext).rewardsProvider.openRewardsAccount(rewardsScreenData.rewardsAccountUrl)
                }
            }
            // Both activation states share the not-linked container and send the user to
            // heroRequiresActivatingButtonUrl.
            2, 3 -> {
                binding.rewardsAccountLinkedContainer.visibility = View.GONE
                binding.rewardsNotLinkedContainer.visibility = View.VISIBLE
                if (rewardsScreenData.heroRequiresActivatingButtonText != null) {
                    binding.rewardsNotLinkedButton.text = rewardsScreenData.heroRequiresActivatingButtonText
                }
                if (rewardsScreenData.heroRequiresActivatingMessage != null) {
                    binding.rewardsNotLinkedMessage.text = rewardsScreenData.heroRequiresActivatingMessage
                }
                binding.rewardsNotLinkedButton.setOnClickListener { v ->
                    RewardsManager.getInstance(mContext).rewardsProvider.activateUserAccount(rewardsScreenData.heroRequiresActivatingButtonUrl)
                }
            }
            else -> {
                // Covers status 4 and any other value. Texts are replaced only when non-null, so
                // after a rebuild from status 2 with a null heroNotLoggedInMessage, the activation
                // message stays on screen.
                binding.rewardsAccountLinkedContainer.visibility = View.GONE
                binding.rewardsNotLinkedContainer.visibility = View.VISIBLE
                if (rewardsScreenData.heroNotLoggedInButtonText != null) {
                    binding.rewardsNotLinkedButton.text = rewardsScreenData.heroNotLoggedInButtonText
                }
                if (rewardsScreenData.heroNotLoggedInMessage != null) {
                    binding.rewardsNotLinkedMessage.text = rewardsScreenData.heroNotLoggedInMessage
                }
                // Starts login on the hosting activity; this screen refreshes only when the
                // login-successful broadcast reaches mMessageReceiver.
                binding.rewardsNotLinkedButton.setOnClickListener { v: View? ->
                    LoginManager.getAuthMethod(mContext).showLoginUI(requireActivity(), LoginManager.LOGIN_REQUEST_CODE)
                }
            }
        }
    }

    private fun addRewardsPageData(rewardsPageData: List<RewardsPageDatum>?) {

        // Set up recycler
        binding.rewardsPageRecycler.layoutManager = LinearLayoutManager(mContext)
        // A new adapter is made on every call, so a rebuild replaces the old rows instead of
        // appending duplicates.
        mAdapter = RewardsPageAdapter(mContext, this)
        binding.rewardsPageRecycler.adapter = mAdapter

        if (rewardsPageData != null) {
            // Add row data
            for (rowData in rewardsPageData) {
                // Rows with a null or unrecognised target are dropped. The not-logged-in target
                // matches status 4 only, whereas the hero's fallback branch takes every other
                // status, so status 0 shows the login hero with no not-logged-in rows.
                if (rowData.rowTargetUsers != null) {
                    when (rowData.rowTargetUsers) {
                        "" -> // Row for all - just add it
                            mAdapter?.addRow(rowData)
                        "active" -> if (RewardsManager.getInstance(mContext).rewardsProvider.rewardsStatus() == 1) {
                            mAdapter?.addRow(rowData)
                        }
                        "requires-activating" -> if (RewardsManager.getInstance(mContext).rewardsProvider.rewardsStatus() == 3 || RewardsManager.getInstance(mContext).rewardsProvider.rewardsStatus() == 2) {
                            mAdapter?.addRow(rowData)
                        }
                        "not-logged-in" -> if (RewardsManager.getInstance(mContext).rewardsProvider.rewardsStatus() == 4) {
                            mAdapter?.addRow(rowData)
                        }
                    }
                }
            }
        }

        // Fetch transactions data
        if (RewardsManager.getInstance(mContext).rewardsProvider.rewardsStatus() == 1) {
            // Results come back through the getTransactionsList override below, which hands them
            // to displayTransactionsList.
            RewardsManager.getInstance(mContext).rewardsProvider.getTransactionsList(this)
        }
        // The spinner is hidden right after the transactions request, without waiting for the
        // callback.
        binding.rewardsProgressContainer.visibility = View.GONE
        binding.rewardsContainer.visibility = View.VISIBLE
    }

    private fun displayTransactionsList(transactions: ClubCashTransactions?) {
        // A null result is ignored and leaves the rows already in the adapter as they are.
        if (transactions != null) {
            mAdapter?.addTransactionsList(transactions)
        }
    }

    private fun setupQRButton() {
        binding.qrContainer.visibility = View.VISIBLE
        binding.qrContainer.setOnClickListener { v ->
            val qrCodeIntent = Intent(activity, QRCodeActivity::class.java)
            startActivity(qrCodeIntent)
            // Called after startActivity so the slide-in animation applies to the QR screen's
            // entrance.
            activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
    }

    /**
     * Callback for transaction data.
     */
    override fun getTransactionsList(transactionsList: ClubCashTransactions?) {
        displayTransactionsList(transactionsList)
    }

    override fun viewAllTransactions() {
        // Called by the adapter's view-all action; the provider receives the hosting activity,
        // which is null if the fragment is detached.
        RewardsManager.getInstance(mContext).rewardsProvider.openTransactionsList(activity)
    }

    /**
     * Rewards page callback. Open URLs.
     */
    override fun openMoreUrl(url: String) {
        // Strings that URLUtil rejects are ignored silently, and nothing is opened.
        if (URLUtil.isValidUrl(url)) {
            ChromeTabLauncher.launchChromeTab(mContext, Uri.parse(url))
        }
    }

    private fun registerForBroadcasts() {
        // One receiver object serves all three actions; onReceive tells them apart by intent
        // action.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
            IntentFilter("login-successful"))
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
            IntentFilter("logout-successful"))
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
            IntentFilter("entitlements-successful"))
    }

    /**
     * Broadcast receiver for login and logout
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                "login-successful",
                "logout-successful" -> {

                    // Reinitialise Club Cash
                    val accessToken = LoginManager.getAuthMethod(mContext).validatedToken

                    // With no validated token the provider is not reinitialised and the screen
                    // keeps its current state.
                    if (accessToken != null) {
                        RewardsManager.getInstance(mContext).rewardsProvider.initialise(accessToken,
                            object : RewardsMethod.InitialiseCallback {
                            override fun onInitialisationComplete() {
                                // On success the screen is rebuilt from stored data, which also
                                // resets the hero, the rows and the QR button visibility for the
                                // new login state.
                                addScreenElements()
                            }
                            // Failure leaves the screen exactly as it was before the broadcast.
                            override fun onInitialisationFailed() {
                            }
                        })
                    }
                }
            }
        }
    }
}
