/*
 * Shows a signed-in user's season passes and upcoming match tickets, a slide-out menu of ticketing
 * links, and otherwise a logged-out panel with a login button. Season passes come from the
 * activity-scoped view model's userData LiveData. Links and match tickets come back from the
 * TicketingManager provider through the TicketingMethod callbacks. A refresh checks login state
 * and asks the view model for user data keyed by customer number; displaySeasonPasses then
 * requests match tickets with the same details map, so the ticket request follows the pass result.
 * The dataLoaded flag makes the first link request and view setup run once per instance, and swipe
 * refreshes are throttled by a cooldown.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.TicketingMainFragmentBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.TicketingLink
import io.velbetia.gamechanger.ticketing.TicketingManager
import io.velbetia.gamechanger.ticketing.TicketingMethod
import io.velbetia.gamechanger.ticketing.fortress.data.FortressRepository
import io.velbetia.gamechanger.ticketing.fortress.models.AggregatedTicketInfo
import io.velbetia.gamechanger.ticketing.fortress.models.SeasonPasses
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.versions.av.general.AV_AccountActivity
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.shared.menus.TicketingMenuAdapter
import java.util.ArrayList
import java.util.HashMap

/**
 * The fragment is the listener for both card adapters, the drawer menu adapter, the swipe refresh
 * and the three provider callbacks, so each of them is handed this instance.
 */
@Suppress("PrivatePropertyName")
class FortressTicketingMainFragment : BaseFragment(),
    FortressMyTicketsAdapter.ClickListener, FortressSeasonPassAdapter.ClickListener,
    TicketingMenuAdapter.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    TicketingMethod.SeasonTicketsCallback, TicketingMethod.TicketingLinksCallback,
    TicketingMethod.UserMatchTicketsCallback {

    private val TAG: String = javaClass.simpleName

    /**
     * Set to the application context here and again in onAttach, so resources, preferences,
     * adapters and Chrome Tab launches all use the application context, not the activity.
     */
    private var mContext: Context = GamechangerApplication.appContext

    /**
     * Owned by the activity, so the view model outlives this fragment's view; the factory builds
     * it with a new FortressRepository only when the activity has none yet.
     */
    private val viewModel: FortressMainViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { FortressMainViewModel.Factory(FortressRepository()) }
    )

    private var customerNumber: String? = null
    /**
     * Holds the single "Customer Number" entry built in checkLoggedInStatus; while it is non-null,
     * displaySeasonPasses uses it to request match tickets.
     */
    private var details: HashMap<String, String>? = null
    /**
     * Read from the IN_VIEW_PAGER argument; lets onResume start loading for a page that has not
     * been selected yet.
     */
    private var inViewPager = false
    /**
     * An instance field, so it stays true when only the view is recreated and onViewCreated then
     * skips the link request.
     */
    private var dataLoaded = false

    private var gson: Gson? = null

    // Season Pass
    private var seasonPasses: SeasonPasses? = null
    private var seasonPassAdapter: FortressSeasonPassAdapter? = null

    // My Tickets
    private var myTicketsAdapter: FortressMyTicketsAdapter? = null
    private var myTicketsLayoutManager: LinearLayoutManager? = null
    private var myTicketsScrollListener: RecyclerView.OnScrollListener? = null
    private var aggregatedTicketInfoList: List<AggregatedTicketInfo>? = null

    // Menu Layout
    private var ticketingLinks: MutableList<TicketingLink>? = null
    private var mGridLayoutManager: GridLayoutManager? = null
    private var drawerMenuAdapter: TicketingMenuAdapter? = null

    private var lastTranslate = 0.0f

    // ViewBinding
    var binding: TicketingMainFragmentBinding? = null

    /**
     * Starts at 0, so the first refresh always passes the cooldown check.
     */
    private var lastRefreshed: Long = 0
    /**
     * Cooldown in milliseconds. A refresh at 100000 followed by one at 110000 gives a difference
     * of 10000, which is not above 15000, so the second is refused; one at 115001 is accepted.
     */
    private val REFRESH_COOLDOWN  = 15000L

    override fun onRefresh() {
        refreshTicketingData()
    }

    private fun refreshTicketingData() {
        val now = System.currentTimeMillis()
        if (now - lastRefreshed > REFRESH_COOLDOWN) {
            checkLoggedInStatus()
            // The timestamp is recorded only for an accepted refresh, so refused attempts do not
            // extend the cooldown.
            lastRefreshed = now
        } else {
            binding?.swipeRefresh?.isRefreshing = false //Nothing to refresh to allow next onRefresh call
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment system adds the returned root to the container.
        binding = TicketingMainFragmentBinding.inflate(inflater, container, false)
        return binding?.root

    }

    /**
     * Sets up the views, reads whether the fragment is shown inside a view pager and loads the
     * screen data if it has not been loaded yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopMarginView(view.findViewById(R.id.toolbar_views))
        gson = Gson()
        init()
        arguments?.let {
            inViewPager = it.getBoolean("IN_VIEW_PAGER", false)
        }

        // On a recreated view the observers and listeners are attached again, because the LiveData
        // observer was tied to the previous view's lifecycle owner.
        if (!dataLoaded) {
            initialiseScreenData()
        } else {
            checkLoggedInStatus()
            setupViewState()
        }
    }

    /**
     * Initialises Ticketing API requests and observables only if not already loaded.
     * Will only run once
     *
     * This method is called from this class's onViewCreated method
     * OR
     * from onScreenSelected.
     */
    private fun initialiseScreenData() {
        Log.d(TAG, "initialiseScreenData: ")
        if (dataLoaded) return
        // The provider answers through ticketingLinksData or ticketingLinksError.
        TicketingManager.getInstance(mContext).ticketingProvider
            .getTicketingLinks(mContext, this)
        // Goes through the cooldown, which passes on the first call because lastRefreshed is still
        // 0.
        refreshTicketingData()
        setupViewState()
        // Set only after the requests and setup, so any later call returns at the guard above.
        dataLoaded = true
    }

    /** The account button, the view model's observers and pull-to-refresh, for each new view. */
    private fun setupViewState() {
        setupAccountButton()
        observeViewModel()
        // Pull-to-refresh goes through onRefresh and so through the same cooldown.
        binding?.swipeRefresh?.setOnRefreshListener (this)
    }

    private fun observeViewModel() {
        // The userData observer is attached whatever the login state at setup time, so a login
        // that happens later still has its data shown.
        viewModel.userData.observe(viewLifecycleOwner) { response ->
            displaySeasonPasses(response)
        }
    }

    /**
     * Entry point for the host when this page is selected; after the first load it does nothing.
     */
    fun onScreenSelected() {
        Log.d(TAG, "onScreenSelected: ")
        initialiseScreenData()
    }

    private fun setupAccountButton() {
        // The account button sits in the toolbar views, so it is found by id on the root instead
        // of through a binding field.
        val accountButton = binding?.root?.findViewById<AppCompatImageButton>(R.id.latest_toolbar_account)
        accountButton?.run {
            visibility = View.VISIBLE
            setOnClickListener {
                startActivity(Intent(activity, AV_AccountActivity::class.java))
                activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
        }
    }

    private fun init() {
        // Passing false always shows the dialog, whatever the stored preference says.
        binding?.myTicketInfoButton?.setOnClickListener(View.OnClickListener { showInfoDialog(false) })
        binding?.inAppTicketingManageButton?.setOnClickListener(manageButtonListener)
        binding?.inAppTicketingBuyButton?.setOnClickListener(buyButtonListener)
        binding?.inAppTicketingSwapButton?.setOnClickListener(swapButtonListener)
        // The swap button starts hidden even though its listener is attached.
        binding?.inAppTicketingSwapButton?.visibility = View.GONE
        binding?.ticketingLoginButton?.setOnClickListener(loginButtonListener)

        // A transparent scrim and zero elevation keep the content undimmed; instead the content
        // slides beside the drawer in onDrawerSlide.
        binding?.drawerLayout?.setScrimColor(resources.getColor(android.R.color.transparent))
        binding?.drawerLayout?.drawerElevation = 0f

        // Built with no toolbar and zero string ids, so the toggle serves only as a drawer
        // listener.
        val drawerListener = object: ActionBarDrawerToggle(activity, binding?.drawerLayout, null, 0, 0) {

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                binding?.inAppTicketingManageButton?.text = "Close"
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                binding?.inAppTicketingManageButton?.text = "Manage"
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // Shifts the content by the drawer's width times the slide offset; a 300 px drawer
                // at offset 0.5 moves the content 150 px, keeping it next to the drawer edge.
                // Without a binding or width the shift is 0.
                val moveFactor: Float = binding?.navigationDrawer?.width?.times(slideOffset) ?: 0f
                binding?.inAppTicketingContainer?.translationX = moveFactor
            }
        }

        binding?.drawerLayout?.addDrawerListener(drawerListener)
        binding?.drawerLayout?.setScrimColor(resources.getColor(android.R.color.transparent))



        arguments?.let {
            // The back button is shown only when the showBackButton argument is true.
            if (it.getBoolean("showBackButton", false)) {
                binding?.backButton?.visibility = View.VISIBLE
                binding?.backButton?.setOnClickListener { onBackPressed() }
            }
        }
    }

    private val manageButtonListener = View.OnClickListener {
        // The Manage button toggles the left drawer; its label is switched to "Close" and back by
        // the drawer listener.
        if (binding?.drawerLayout?.isDrawerOpen(Gravity.LEFT) == true) {
            binding?.drawerLayout?.closeDrawer(Gravity.LEFT)
        } else {
            binding?.drawerLayout?.openDrawer(Gravity.LEFT)
            // Replays the menu items' entry animation each time the drawer is opened.
            binding?.navigationDrawer?.let { drawer -> runLayoutAnimation(drawer) }
        }
    }

    private val buyButtonListener = View.OnClickListener {
        // The purchase page address is a string resource and opens in a Chrome Tab.
        val url = mContext.getString(R.string.buy_tickets_url)
        val uri = url.toUri()
        ChromeTabLauncher.launchChromeTab(mContext, uri)
    }

    private val swapButtonListener = View.OnClickListener {
        // Hands the portal opening to the ticketing provider together with the host activity.
        TicketingManager.getInstance(mContext).ticketingProvider.openPortalUrl(activity, null)
    }

    private val loginButtonListener = (View.OnClickListener {
        // LOGIN_REQUEST_CODE is the request code passed to the login UI. The button stays disabled to stop
        // repeat launches until onResume enables it again.
        LoginManager.getAuthMethod(mContext).showLoginUI(requireActivity(), LoginManager.LOGIN_REQUEST_CODE)
        binding?.ticketingLoginButton?.isEnabled = false
    })

    private fun checkLoggedInStatus() {
        // A logged-in user sees the tickets container, and their data is then requested.
        if (LoginManager.getAuthMethod(mContext).isUserLoggedIn()) {
            binding?.ticketsLoggedInContainer?.visibility = View.VISIBLE
            binding?.ticketsLoggedOutContainer?.visibility = View.GONE

            // A logged-in user may still have no customer number, which is handled in the else
            // branch below.
            customerNumber = LoginManager.getAuthMethod(mContext).getCustomerNumber(mContext)
            Log.d(TAG, "checkLoggedInStatus: customerNumber: $customerNumber")

            if (customerNumber != null) {
                details = HashMap()
                // Replaces the map on each refresh so the ticket request uses the current customer
                // number.
                details!!["Customer Number"] = customerNumber as String
                details?.let { detailsMap ->
                    viewModel.fetchUserData(detailsMap)
                }

            } else {
                //User details missing
                seasonPasses = null
                // Clears stored passes and shows the no-tickets panel; userMatchTicketsError also
                // stops the spinner.
                userMatchTicketsError()
            }
        } else {
            Log.d(TAG, "checkLoggedInStatus: LOGGED OUT")
            binding?.ticketsLoggedInContainer?.visibility = View.GONE
            binding?.ticketsLoggedOutContainer?.visibility = View.VISIBLE

            binding?.swipeRefresh?.isRefreshing = false //Nothing to refresh to allow next onRefresh call
        }
    }

    /**
     * Reached from the userData observer, from seasonTicketsData and, with null, from
     * seasonTicketsError. Each call builds a fresh adapter.
     */
    private fun displaySeasonPasses(seasonPasses: SeasonPasses?) {
        // A null response or an empty passes list shows no passes; match tickets are requested
        // either way.
        if (seasonPasses != null && seasonPasses.passes != null && seasonPasses.passes!!.isNotEmpty()) {
            // filterSeasonPasses removes entries from this response's own passes list and returns
            // the same object, so the loop below and the season ticket screens see only filtered
            // passes.
            this.seasonPasses = filterSeasonPasses(seasonPasses)
            Log.d(TAG, "displaySeasonPasses: ${this.seasonPasses?.passes?.size}")
            binding?.seasonTicketContainer?.visibility = View.VISIBLE
            seasonPassAdapter = FortressSeasonPassAdapter(mContext, this, false)
            binding?.seasonTicketScroller?.adapter = seasonPassAdapter

            val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            binding?.seasonTicketScroller?.layoutManager = layoutManager
            binding?.seasonTicketScroller?.let { binding?.indicator?.attachToRecyclerView(it) }
            // A membership card is added before any pass whenever a customer number exists, even
            // if the resource flag hides the pass cards.
            if (LoginManager.getAuthMethod(mContext).getCustomerNumber(mContext) != null) {
                Log.d(TAG, "displaySeasonPasses: addMembershipCard")
                seasonPassAdapter?.addMembershipCard()
            }
            // A resource flag can hide every season pass card while leaving the membership card.
            if (!mContext.resources.getBoolean(R.bool.fortress_hide_season_tickets)) {
                // Iterates the list already filtered in place; with codes A, B and C and B
                // excluded, only A and C are added.
                for (pass in seasonPasses.passes!!) {
                    seasonPassAdapter?.addSeasonPass(pass)
                }
            }
            // Zero items means there was no customer number and no pass survived the flag or the
            // filters.
            if (seasonPassAdapter?.itemCount?.equals(0) == true) {
                hideSeasonTicketsArea()
            }
        }
        // Match tickets are requested whenever details exist, even if no passes were shown; the
        // answer comes through userMatchTicketsData or userMatchTicketsError.
        details?.let { TicketingManager.getInstance(mContext).ticketingProvider.getUserMatchTickets(mContext, this, it) }

        binding?.swipeRefresh?.isRefreshing = false

    }

    //Filters the season passes by the include and exclude product code arrays in the resources
    private fun filterSeasonPasses(seasonPasses: SeasonPasses?): SeasonPasses? {
        // Exclusion runs before inclusion, and an empty array skips its step. With passes A, B and
        // C, exclude [B] and include [A, B], exclusion leaves A and C and inclusion leaves A.
        val passProductCodeExcludeArray: Array<String> = mContext.resources.getStringArray(R.array.fortress_season_pass_exclude_array)
        val passProductCodeIncludeArray: Array<String> = mContext.resources.getStringArray(R.array.fortress_season_pass_include_array)
        val passProductCodeExcludeList = getProductCodeListFromArray(passProductCodeExcludeArray)
        val passProductCodeIncludeList = getProductCodeListFromArray(passProductCodeIncludeArray)

        if (seasonPasses?.passes != null) {
            if (passProductCodeExcludeList.isNotEmpty()) {
                seasonPasses.passes?.removeIf { x -> passProductCodeExcludeList.contains(x.productCode) }
            }
            if (passProductCodeIncludeList.isNotEmpty()) {
                seasonPasses.passes?.removeIf { x -> !passProductCodeIncludeList.contains(x.productCode) }
            }
        }

        return seasonPasses
    }

    //Returns a list of product codes from the given resource array.
    //Only the first string before a colon in each season pass product code string is added to the list
    private fun getProductCodeListFromArray(productCodeArray: Array<String>): ArrayList<String> {
        val productCodeList = ArrayList<String>()
        for (productCodeString in productCodeArray) {
            // Trailing empty parts are dropped, so "ST1:Adult" gives ["ST1", "Adult"] and "ST1:"
            // gives ["ST1"]; only the first part is kept.
            val productCodeParts = productCodeString.split(":").dropLastWhile { it.isEmpty() }
            val productCode = productCodeParts.toTypedArray()
            productCodeList.add(productCode[0])
        }
        return productCodeList
    }

    /**
     * Each call builds a new adapter. Only tickets with a matched product whose expiry date is set
     * and not yet past are added; tickets with no expiry date are left out.
     */
    private fun displayUserMatchTickets(ticketInfoList: List<AggregatedTicketInfo>?) {
        Log.d(TAG, "displayUserMatchTickets: ${ticketInfoList?.size}")
        myTicketsAdapter = FortressMyTicketsAdapter(mContext, this, false)

        myTicketsLayoutManager = LinearLayoutManager(mContext)
        ticketInfoList?.forEach {
            if (it.matchedProduct != null && it.matchedProduct?.prDExpiryDate != null) {
                if (!DateUtil.dateIsExpired(mContext, it.matchedProduct?.prDExpiryDate)) {
                    myTicketsAdapter?.addTicket(it)
                }
            }
        }

        // With no item view cache, rows scrolled off screen are rebound when they return.
        binding?.myTicketRecycler?.setItemViewCacheSize(0)
        binding?.myTicketRecycler?.adapter = myTicketsAdapter
        binding?.myTicketRecycler?.layoutManager = myTicketsLayoutManager
        // The previous scroll listener is removed first, so repeated loads do not stack listeners
        // on the same RecyclerView.
        myTicketsScrollListener?.let { binding?.myTicketRecycler?.removeOnScrollListener(it) }
        myTicketsScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // RecyclerView reports a scroll with dy of 0 after a layout pass, so the adapter
                // gets the number of attached rows once they are laid out, not on every scroll
                // step.
                if (dy == 0) {
                    val visibleItemCount = myTicketsLayoutManager?.childCount ?: 0
                    myTicketsAdapter?.setVisibleItemCount(visibleItemCount)
                }
            }
        }
        myTicketsScrollListener?.let { binding?.myTicketRecycler?.addOnScrollListener(it) }
        // An empty list shows the no-tickets panel in place of the ticket list.
        if (myTicketsAdapter?.itemCount?.equals(0) == true) {
            binding?.myTicketsArea?.visibility = View.GONE
            binding?.ticketingNoTicketsAvailableContainer?.visibility = View.VISIBLE
        } else {
            binding?.myTicketsArea?.visibility = View.VISIBLE
            binding?.ticketingNoTicketsAvailableContainer?.visibility = View.GONE
        }

        binding?.swipeRefresh?.isRefreshing = false
    }

    private fun showInfoDialog(autoView: Boolean) {
        // INFO_PREF records that the dialog has been shown; automatic showing from onResume stops
        // after the first time, while the info button always shows it.
        val sharedPrefs = mContext.getSharedPreferences("TICKETING_PREFS", Context.MODE_PRIVATE)
        val show = sharedPrefs.getBoolean("INFO_PREF", false)
        if (autoView && show) return

        val fragmentManager = requireActivity().supportFragmentManager
        val dialog = FortressInfoFragment.newInstance(mContext.getString(R.string.ticketing_info_title))
        dialog.show(fragmentManager, "FortressInfoFragment")

        val editor = sharedPrefs.edit()
        editor.putBoolean("INFO_PREF", true)
        editor.apply()
    }

    /**
     * Opens the season ticket screen at position 0 with the whole filtered passes object.
     */
    override fun MembershipCardClicked() {
        val intent = Intent(mContext, FortressSeasonTicketActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("SEASON_PASSES", seasonPasses)
        bundle.putInt("STARTING_POSITION", 0)
        intent.putExtras(bundle)
        startActivity(intent)

        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Same screen as the membership card, opened at the position the adapter reports.
     */
    override fun SeasonPassClicked(position: Int) {
        val intent = Intent(mContext, FortressSeasonTicketActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("SEASON_PASSES", seasonPasses)
        bundle.putInt("STARTING_POSITION", position)
        intent.putExtras(bundle)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun TicketClicked(ticketInfo: AggregatedTicketInfo) {
        val intent = Intent(mContext, FortressMatchTicketActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("TICKET_INFO", ticketInfo)
        // The customer number from the last login check travels with the ticket and may be null.
        bundle.putString("CUSTOMER_NUMBER", customerNumber)
        intent.putExtras(bundle)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * The links are kept so onResume can rebuild the drawer menu after the view is recreated.
     */
    override fun ticketingLinksData(ticketingLinks: MutableList<TicketingLink>) {
        this.ticketingLinks = ticketingLinks
        addDataToAdapter(ticketingLinks)
    }

    override fun seasonTicketsData(response: SeasonPasses) {
        displaySeasonPasses(response)
    }

    override fun userMatchTicketsData(jsonString: String) {
        // A TypeToken keeps the generic list type that Gson needs for element types. If gson is
        // null the list is null and the empty-ticket state is shown.
        val listType = object : TypeToken<List<AggregatedTicketInfo?>?>() {}.type
        aggregatedTicketInfoList = gson?.fromJson(jsonString, listType)
        displayUserMatchTickets(aggregatedTicketInfoList)
    }

    override fun seasonTicketsError() {
        Log.d(TAG, "seasonTicketsError: ")
        // Null shows no passes, but match tickets are still requested when details exist.
        displaySeasonPasses(null)
    }

    private fun hideSeasonTicketsArea() {
        Log.d(TAG, "hideSeasonTicketsArea: ")
        binding?.seasonTicketContainer?.visibility = View.GONE
    }

    /**
     * Also called directly from checkLoggedInStatus when the customer number is missing.
     */
    override fun userMatchTicketsError() {
        Log.d(TAG, "userMatchTicketsError")
        binding?.myTicketsArea?.visibility = View.GONE
        binding?.ticketingNoTicketsAvailableContainer?.visibility = View.VISIBLE
        binding?.swipeRefresh?.isRefreshing = false
    }

    /**
     * Called when an item of Ticketing from the list is tapped.
     * Opens the selected tile url through a Chrome Tab.
     *
     * @param category An object containing details for Tile that was tapped.
     */
    override fun onCategorySelected(category: TicketingLink?) {
        // Tiles without a link are ignored; a tapped tile sends an analytics event with its
        // category and link before opening.
        category?.let {
            if (it.link != null) {
                val details = HashMap<String, String>()
                details["Ticketing_Tile"] = it.category
                details["Ticketing_Url"] = it.link
                AnalyticsManager.getInstance(mContext).sendEvent("Ticketing_Tile_Selected", details)

                var uri: Uri? = null
                val url = mContext.getString(R.string.auth_token_redirect_url)
                //Add auth token to Ticketing Link url if present
                if (url.isNotEmpty() && LoginManager.getAuthMethod(mContext).isUserLoggedIn() && LoginManager.getAuthMethod(mContext).refreshToken != null) {
                    uri = ("$url?token=" + Uri.encode(LoginManager.getAuthMethod(mContext).refreshToken) + "&returnUrl=" + Uri.encode(it.link))
                        .toUri()
                } else {
                    uri = it.link.toUri()
                }

                uri?.let { link -> ChromeTabLauncher.launchChromeTab(mContext, link) }
            }
        }
    }

    /**
     * Replays the layout animation of the given RecyclerView.
     *
     * @param recyclerView The RecyclerView to be re-animated.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        // notifyDataSetChanged forces the rows to be laid out again so the scheduled animation
        // plays on them.
        val context = recyclerView.context
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_left)
        recyclerView.layoutAnimation = controller
        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Called from ticketingLinksData and from onResume, each time replacing the adapter; the last
     * layout manager set, a one-column grid, is the one in use.
     */
    private fun addDataToAdapter(ticketingLinks: MutableList<TicketingLink>) {
        Log.d(TAG, "addDataToAdapter: ${ticketingLinks.size}")

        binding?.navigationDrawer?.layoutManager = LinearLayoutManager(mContext)
        drawerMenuAdapter = TicketingMenuAdapter(mContext, this)
        binding?.navigationDrawer?.layoutManager = LinearLayoutManager(mContext)
        binding?.navigationDrawer?.adapter = drawerMenuAdapter
        mGridLayoutManager = GridLayoutManager(mContext, 1)
        binding?.navigationDrawer?.layoutManager = mGridLayoutManager
        for (ticketing in ticketingLinks) {
            drawerMenuAdapter?.addHamburgerItem(ticketing)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The passed context is not used; the field stays on the application context.
        mContext = GamechangerApplication.appContext
    }

    override fun onResume() {
        Log.d(TAG, "onResume: ")
        super.onResume()

        // A page in a view pager can be resumed before it is selected, so loading starts here if
        // it has not yet.
        if (inViewPager && !dataLoaded) {
            initialiseScreenData()
        }
        // Rebuilds the drawer menu from cached links without a new request.
        ticketingLinks?.let{
            addDataToAdapter(it)
        }
        // The automatic info dialog is offered only to logged-in users and is skipped after its
        // first showing.
        if (LoginManager.getAuthMethod(mContext).isUserLoggedIn()) showInfoDialog(true)
        // Re-enables the login button that is disabled when the login UI is launched.
        binding?.ticketingLoginButton?.isEnabled = true
        AnalyticsManager.getInstance(mContext).sendEvent("Tickets_Screen_Views", null)
    }

    override fun ticketingLinksError(t: Throwable) {
    }
}
