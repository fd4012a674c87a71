/*
 * Runs the app's main screen navigation: a bottom bar whose selections are routed through a
 * throttled navigation helper, a non-draggable bottom sheet menu read from a JSON raw resource,
 * and a set of helpers that jump to particular tabs. ownerOnCreate must run first, because it
 * assigns sheetBehavior and navController, which the listeners read. Every navigation request
 * passes through navigateSafe, which posts the real NavController call to the window's decor view
 * and rejects requests that come too soon after the last one. The bar's indicator, icon sizes and
 * checkable state are kept in step with whether the bottom sheet or a normal tab is showing.
 * Callers that must act on the new fragment wait briefly, because navigation is posted rather than
 * run at once.
 */
package io.velbetia.gamechanger

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.color.MaterialColors
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.constants.FragmentMap
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.MenuOption
import io.velbetia.gamechanger.ticketing.fortress.ui.FortressTicketingMainFragment
import io.velbetia.gamechanger.ticketing.tixngo.secutix.UZTixngoDelegate
import io.velbetia.gamechanger.ticketing.tixngo.secutix.UZTixngoFirebaseMessageHelper
import io.velbetia.gamechanger.utils.NetworkUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.gamechanger.general.BottomSheetAdapter
import io.velbetia.gamechanger.versions.gamechanger.latest.NavigationReselectedListener
import io.velbetia.gamechanger.versions.gamechanger.matches.MatchesFragment
import io.velbetia.gamechanger.versions.gamechanger.news_tv.NewsTvFragment
import io.velbetia.gamechanger.versions.gamechanger.teams.TeamTabsFragment
import io.velbetia.gamechanger.versions.shared.general.PageActivity
import io.velbetia.gamechanger.versions.shared.utils.FragmentGetter
import io.velbetia.gamechanger.videos2.Videos2Manager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap

/**
 * Handles navigation for MainActivity: the bottom nav bar, fragment switching
 * and bottom sheet interactions.
 */
class MainActivityNavigation(
    private val owner: MainActivity,
    private val getSupportFragmentManager: () -> FragmentManager,
    private val onBackPressed: () -> Unit,
    private val animateTransitionTo: (Intent) -> Unit
) : BaseFragment.FragmentCallbackListener {

    // Navigation state
    var currentSelectedNavigationId = 0
    /**
     * This class sets it to navigation_tix_n_go only when the login UI is launched from that item,
     * so the item can be picked again after login.
     */
    var reselectNavigationIdOnResume: Int? = null
    /**
     * Assigned in setupNavController; it stays uninitialized if no NavHostFragment is found, in
     * which case navigateSafe reads a null current destination and the posted navigate call fails
     * into its catch block.
     */
    internal lateinit var navController: NavController
    private val TAG = this::class.simpleName
    private val gson = Gson()
    
    // Bottom Navigation state
    private var bottomNavSelectedIconOnly = false
    /**
     * Menu id of the item whose icon is currently enlarged in icon-only mode; 0 means none has
     * been enlarged yet, and changeItemIconSize uses it to shrink the previous icon.
     */
    private var bottomNavSelectedId = 0

    // Bottom sheet
    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Order matters: setupBottomSheetMenu assigns sheetBehavior and the sheet adapter before the
     * bar listeners that use them are attached in setupNavController.
     */
    fun ownerOnCreate() {
        setupBottomSheetMenu()
        setupNavController()
    }
    
    /**
     * Safe navigation method that consolidates the throttling logic
     */
    fun navigateSafe(destId: Int, args: Bundle? = null): Boolean {
        // runCatching turns an uninitialized lateinit navController into null, so the destination
        // check below simply fails instead of throwing.
        val current = runCatching { navController.currentDestination?.id }.getOrNull()
        // The shortcut applies only without args; a call with a Bundle always navigates again so
        // that the destination receives the new arguments.
        if (current == destId && args == null) return true  // already there

        val now = System.currentTimeMillis()
        // Example with the 180 ms interval: a request at t=1000 is accepted, one at t=1100 is
        // rejected (100 < 180), and one at t=1200 is accepted if the earlier posted navigation has
        // cleared navBusy.
        if (navBusy || now - lastNavAtMs < NAV_MIN_INTERVAL_MS) {
            Log.d(TAG, "navigateSafe: throttled (busy=$navBusy) for dest=$destId")
            return false
        }

        // Both flags are set before posting, so a second call arriving before the posted block
        // runs is rejected. A true result means the navigation was queued, not that it has
        // happened.
        navBusy = true
        lastNavAtMs = now
        owner.window?.decorView?.post {
            // Any Throwable from navigate, such as an unknown destination id, is logged, and
            // finally clears navBusy so later requests are not blocked.
            try { navController.navigate(destId, args) } catch (t: Throwable) {
                Log.w(TAG, "navigateSafe failed for $destId: ${t.message}", t)
            } finally { navBusy = false }
        }
        return true
    }

    private fun setupBottomSheetMenu() {

        // When the videos provider config carries a non-empty brand name, it replaces the title of
        // the videos item in the bar.
        val config = Videos2Manager.getInstance(owner).videosProvider.config
        if (config != null) {
            val brandName = config.brandName
            if (brandName != null && brandName.isNotEmpty()) {
                val item = owner.binding.bottomNavLayout.bottomNavBar.menu.findItem(R.id.navigation_videos_2)
                if (item != null) {
                    item.title = config.brandName
                }
            }
        }

        // A boolean resource switches on icon-only mode, in which the selected item is shown by an
        // enlarged icon instead of a tint.
        bottomNavSelectedIconOnly = owner.resources.getBoolean(
            R.bool.bottom_nav_selected_item_icon_only
        )
        applyBottomNavFont()

        if (bottomNavSelectedIconOnly) {
            // Clearing the tint list lets icons draw in their own colors. bottomNavSelectedId is
            // still 0 here, so changeItemIconSize only grows the initially selected icon and has
            // nothing to shrink.
            owner.binding.bottomNavLayout.bottomNavBar.itemIconTintList = null
            changeItemIconSize(owner.binding.bottomNavLayout.bottomNavBar.selectedItemId, true)
            bottomNavSelectedId = owner.binding.bottomNavLayout.bottomNavBar.selectedItemId
        }

        // Dragging is turned off, so the sheet opens and closes only through the bottom sheet item
        // and the sheet's own click handling.
        sheetBehavior = BottomSheetBehavior.from(owner.binding.bottomSheet)
        sheetBehavior.isDraggable = false

        loadBottomSheetMenu()

        // set the bottom nav label mode now (labels are also updated on selection)
        val nav = owner.binding.bottomNavLayout.bottomNavBar
        nav.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        updateBottomNavLabels(nav.selectedItemId)
    }

    private fun setupNavController() {
        // If the fragment is missing or isn't a NavHostFragment, the method logs and returns
        // early, leaving navController unset and the custom bar listeners unattached.
        val navHostFragment =
            getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
                ?: run {
                    Log.e(TAG, "NavHostFragment not found!")
                    return
                }

        navController = navHostFragment.navController
        // setupWithNavController keeps the bar's checked item in step with the destination; the
        // setOnItemSelectedListener call below replaces its item listener, so taps go through the
        // custom listener instead.
        owner.binding.bottomNavLayout.bottomNavBar.setupWithNavController(navController)

        // A non-zero value set before this runs is kept; otherwise the graph's start destination
        // is taken as the current tab.
        if (currentSelectedNavigationId == 0) {
            currentSelectedNavigationId = navController.graph.startDestinationId
        }
        Log.d(TAG, "setupNavController: initial currentSelectedNavigationId $currentSelectedNavigationId")

        owner.binding.bottomNavLayout.bottomNavBar.setOnItemSelectedListener(bottomNavBarItemSelectedListener)
        owner.binding.bottomNavLayout.bottomNavBar.setOnItemReselectedListener(bottomNavBarItemReselectedListener)
    }

    /**
     * Handles taps on the item that is already selected: the latest screens get a reselect
     * callback, the bottom sheet item toggles the sheet, and any other item is navigated to again.
     */
    private val bottomNavBarItemReselectedListener =
        NavigationBarView.OnItemReselectedListener { item ->
            val itemId = item.itemId
            Log.d(TAG, "Item Reselected: " + item.title)
            updateBottomNavLabels(item.itemId)

            when (itemId) {
                R.id.navigation_aggregated_latest,
                R.id.navigation_latest -> {
                    Log.i(TAG, "reselected: item id has navigationReselected() function")
                    val currentFragment = getCurrentlyVisibleFragment()
                    if (currentFragment is NavigationReselectedListener) {
                        currentFragment.onNavigationReselected()
                    } else {
                        Log.e(
                            TAG,
                            "item reselected was " + item.itemId + ", but does not implement NavigationReselectedListener! has our code changed?"
                        )
                    }
                }
                R.id.navigation_bottom_sheet -> {
                    Log.i(TAG, "reselected: item id IS navigation_bottom_sheet")
                    // Opening restores the checkable group and the pill indicator so the sheet
                    // item shows as selected; closing makes the group uncheckable and the
                    // indicator transparent, so no tab looks selected.
                    if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                        Log.d(TAG, "Expanding bottom sheet on reselection")
                        owner.binding.bottomNavLayout.bottomNavBar.menu.setGroupCheckable(0, true, true)
                        enableBottomNavIndicator()
                        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        Log.d(TAG, "Collapsing bottom sheet on reselection")
                        owner.binding.bottomNavLayout.bottomNavBar.menu.setGroupCheckable(0, false, true)
                        disableBottomNavIndicator()
                        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
                else -> {
                    // For other menu items, navigate to the item again
                    Log.i(TAG, "reselected: else")
                    // navigateSafe returns at once when the current destination already equals
                    // this id, so navigation only happens when a different screen, such as a
                    // detail page, is on top.
                    navigateSafe(itemId)
                }
            }
        }

    /**
     * Returning true marks the tapped item as selected in the bar; returning false leaves the
     * previous selection in place.
     */
    private val bottomNavBarItemSelectedListener =
        NavigationBarView.OnItemSelectedListener { item ->
            if (bottomNavSelectedIconOnly) {
                // The icon grows before the network check, so it also grows for items that the
                // offline branch then rejects.
                changeItemIconSize(item.itemId, true)
            }
            
            // === NETWORK-AWARE BOTTOM NAVIGATION HANDLING ===
            if (!NetworkUtil.isNetworkAvailable(owner)) {
                Log.d(TAG, "No Network: Handling item ${item.itemId}")
                when (item.itemId) {
                    // The menu id differs from the destination it opens: this item navigates to
                    // navigation_bournemouth_seatgeek.
                    R.id.UZSeatGeekBaseFragment -> {
                        // ALLOW SeatGeek ticketing regardless of network
                        navigateSafe(R.id.navigation_bournemouth_seatgeek)
                        return@OnItemSelectedListener true
                    }
                    R.id.navigation_in_app_ticketing -> {
                        // ALLOW Fortress ticketing regardless of network
                        navigateSafe(R.id.navigation_in_app_ticketing)
                        // The isInitialized check protects against a tap arriving before
                        // setupBottomSheetMenu has assigned sheetBehavior.
                        if (::sheetBehavior.isInitialized) {
                            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        return@OnItemSelectedListener true
                    }
                    R.id.navigation_tix_n_go -> {
                        // ALLOW Tix & Go tickets regardless of network
                        displayLoadingSpinner(true)

                        // The spinner is turned on here; this branch does not turn it off.
                        UZTixngoDelegate(this@MainActivityNavigation.owner).presentTicketsToUser(this@MainActivityNavigation.owner)
                        UZTixngoFirebaseMessageHelper.initialise(this@MainActivityNavigation.owner)
                        return@OnItemSelectedListener true
                    }
                    else -> {
                        // BLOCK other navigation items with warning fragment
                        showNoInternetFragment()
                        // Returning false keeps the previous tab selected while the connection
                        // error screen is shown.
                        return@OnItemSelectedListener false
                    }
                }

            } else {

                Log.d(TAG, "Network Available: Handling item ${item.title}")
                // Any tap while online restores the pill indicator and the checkable group, which
                // the bottom sheet handling may have turned off.
                enableBottomNavIndicator()
                owner.binding.bottomNavLayout.bottomNavBar.menu.setGroupCheckable(0, true, true)

                when (item.itemId) {
                    R.id.navigation_bottom_sheet -> {
                        // The sheet is only expanded from the collapsed state, and the Menu_Opened
                        // event is sent only on that change.
                        if (sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                            Log.d(TAG, "Expanding bottom sheet")
                            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            AnalyticsManager.getInstance(owner).sendEvent("Menu_Opened", null)
                        }
                        return@OnItemSelectedListener true
                    }
                    R.id.navigation_tix_n_go -> {
                        // === TIX & GO ONLY SPECIFIC: AUTHENTICATION CHECK ===
                        Log.d(TAG, "setupNavController: navigation_tix_n_go")
                        // Both branches return false, so the Tix & Go item never stays selected.
                        // When the user is not logged in, the login UI is shown and the id is
                        // stored so the item can be reselected on resume.
                        if (LoginManager.getAuthMethod(owner).isUserLoggedIn()) {
                            displayLoadingSpinner(true)
                            UZTixngoDelegate(this@MainActivityNavigation.owner).presentTicketsToUser(this@MainActivityNavigation.owner)
                            UZTixngoFirebaseMessageHelper.initialise(this@MainActivityNavigation.owner)
                        } else {
                            LoginManager.getAuthMethod(owner).showLoginUI(owner, LoginManager.LOGIN_REQUEST_CODE)
                            reselectNavigationIdOnResume = R.id.navigation_tix_n_go
                        }
                        return@OnItemSelectedListener false
                    }
                    else -> {
                        Log.d(TAG, "Navigating to: " + item.title + " ticketid =  " + item.itemId)
                        // When navigateSafe throttles the request, returning false leaves both the
                        // bar selection and currentSelectedNavigationId unchanged.
                        if (!navigateSafe(item.itemId)) {
                            return@OnItemSelectedListener false
                        }
                        // Recorded only when navigateSafe accepted the request.
                        currentSelectedNavigationId = item.itemId

                        if (::sheetBehavior.isInitialized) {
                            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }


                        // Navigation is posted, so the fragment lookup waits 10 ms on the main
                        // dispatcher before telling the ticketing screen it was selected. If
                        // another screen is found, the mismatch is only logged.
                        if (item.itemId == R.id.navigation_in_app_ticketing) {
                            // Use a coroutine to ensure fragment lookup happens after NavController navigation
                            CoroutineScope(Dispatchers.Main).launch {
                                // Give the navigation a tiny moment to settle
                                kotlinx.coroutines.delay(10)
                                val currentFragment = getCurrentlyVisibleFragment()
                                if (currentFragment is FortressTicketingMainFragment) {
                                    currentFragment.onScreenSelected()
                                } else {
                                    Log.w(
                                        TAG,
                                        "Expected FortressTicketingMainFragment but found: ${if (currentFragment != null) currentFragment::class.simpleName else "null"}"
                                    )
                                }
                            }
                        }

                        updateBottomNavLabels(item.itemId)
                        return@OnItemSelectedListener true
                    }
                }
            }
        }

    // ============================================================================
    // HELPER METHODS
    // ============================================================================
    
    /**
     * Convert nav bar menu item id -> index in the menu.
     */
    private fun findIndex(nav: BottomNavigationView, itemId: Int): Int? {
        // A linear scan over the bar's menu; it returns null when the id is not in the bar, for
        // example when the item was removed from the menu.
        for (i in 0 until nav.menu.size()) {
            if (nav.menu.getItem(i).itemId == itemId) return i
        }
        return null
    }
    
    /**
     * Get the icon view for a specific nav item index.
     */
    private fun iconAt(menuView: BottomNavigationMenuView, index: Int): View? {
        // The menu view's children are taken to be in the same order as the menu items, so a menu
        // index can be used directly as a child index.
        val iv = menuView.getChildAt(index) ?: return null
        return iv.findViewById(R.id.navigation_bar_item_icon_view)
    }
    
    /**
     * Animate icon size with proper width/height handling.
     */
    private fun animateSize(v: View, from: Int, to: Int) {
        // Runs over 180 ms and sets width and height to the same value on each frame, so the icon
        // stays square while it resizes.
        ValueAnimator.ofInt(from, to).apply {
            duration = 180
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener { va ->
                val px = va.animatedValue as Int
                val lp = v.layoutParams
                lp.width = px
                lp.height = px
                v.layoutParams = lp
                v.requestLayout()
            }
        }.start()
    }
    
    /**
     * Update bottom navigation labels (currently empty implementation)
     */
    private fun updateBottomNavLabels(selectedItemId: Int) {
    }

    /**
     * Handles a tap on a sheet item by using the first non-null field in this order: fragment,
     * link, activity, pageSlug, facebookPage. Whichever field is used, the icon is then reset and
     * the sheet collapsed.
     */
    private val bottomSheetClickListener: BottomSheetAdapter.BottomSheetClickListener =
        object : BottomSheetAdapter.BottomSheetClickListener {
            override fun onBottomSheetItemClick(option: MenuOption) {

                val params =
                    LinkedHashMap<String, String>()
                params["Menu_Title"] = option.title
                AnalyticsManager.getInstance(owner).sendEvent("Menu_Item_Selected", params)

                // Switching off the indicator and checkability shows that the screen opened from
                // the sheet has no matching tab.
                if (option.fragment != null) {

                    // prevent the user from selecting this now we are in the bottom sheet
                    disableBottomNavIndicator()
                    owner.binding.bottomNavLayout.bottomNavBar.menu.setGroupCheckable(0, false, true)

                    // is this an existing screen?
                    if (option.fragment == "AccountFragment") {
                        goToAccountTab()
                    } else {
                        // Other fragment names are looked up in FragmentMap; a name with no entry
                        // does nothing except collapse the sheet.
                        val fragmentID = FragmentMap.getFragments()[option.fragment]
                        if (fragmentID != null) {
                            navigateSafe(fragmentID)
                        }
                    }

                } else if (option.link != null) {

                    // When auto-login is set and the user is logged in, a link L becomes
                    // L?token=<validated token> before it opens in a custom tab.
                    val url = StringBuilder(option.link)

                    Log.d(
                        TAG,
                        "onBottomSheetItemClick: $url " + option.linkAutoLogin
                    )
                    if (option.linkAutoLogin && LoginManager.getAuthMethod(owner).isUserLoggedIn()) {
                        url.append(
                            "?token=" + LoginManager.getAuthMethod(owner).getValidatedToken()
                        )
                    }
                    Log.d(
                        TAG,
                        "onBottomSheetItemClick 2: ${option.link}"
                    )
                    ChromeTabLauncher.launchChromeTab(
                        owner,
                        Uri.parse(url.toString())
                    )

                    // restore the selection to the current tab, so the bottom sheet item doesn't stay selected
                    owner.binding.bottomNavLayout.bottomNavBar.selectedItemId = currentSelectedNavigationId

                } else if (option.activity != null) {

                    // The selection is reset before the launch. The class name from the menu JSON
                    // is resolved with Class.forName after a 1 ms delay, and a missing class or a
                    // failed start is only logged.
                    owner.binding.bottomNavLayout.bottomNavBar.selectedItemId = currentSelectedNavigationId

                    // open the activity named in the menu option; failures are logged
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1)
                        try {
                            val intent = Intent(
                                owner.applicationContext,
                                Class.forName(option.activity)
                            )
                            // NEW_TASK is added because the intent is built from the application
                            // context rather than the activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            animateTransitionTo(intent)
                        } catch (e: java.lang.Exception) {
                            Log.w(TAG, e)
                        }
                    }

                } else if (option.pageSlug != null) {

                    // The slug is passed to PageActivity as the PAGE_SLUG extra.
                    val intent = Intent(owner, PageActivity::class.java)
                    val extras = Bundle()
                    extras.putSerializable("PAGE_SLUG", option.pageSlug as Serializable?)
                    intent.putExtras(extras)
                    animateTransitionTo(intent)

                } else if (option.facebookPage != null) {

                    // The web page address is built first so that the catch block can fall back to
                    // it when the app is missing, disabled or fails to open the page.
                    val uri = "https://www.facebook.com/" + option.facebookPage
                    try {
                        // determine whether the Facebook app is installed.

                        // this will throw an exception if the app is not installed so it needs to be in a try catch
                        val applicationInfo = owner.packageManager.getApplicationInfo(
                            "com.facebook.katana",
                            0
                        )

                        // is the app enabled?
                        if (!applicationInfo.enabled) {
                            throw java.lang.Exception("Facebook is disabled")
                        }

                        // yes
                        // is the app new enough for the modal view?
                        val pi = owner.packageManager.getPackageInfo("com.facebook.katana", 0)
                        val verCode = pi.versionCode
                        // Installed version codes at or above the threshold get the facewebmodal
                        // URL that wraps the web address; lower ones get the page-id form.
                        val url = if (verCode >= 3002850) {
                            // ok to use modal view
                            "fb://facewebmodal/f?href=$uri"
                        } else {
                            // use the old style open in facebook app (users who haven't updated)
                            "fb://page/" + option.facebookPage
                        }

                        // launch this intent
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        owner.startActivity(intent)

                    } catch (ignored: java.lang.Exception) {
                        // the Facebook app is not installed or is disabled.
                        // Either way the app can't open the url for the Facebook page, so create an intent to do that instead
                        owner.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                    }
                }

                // the item was handled: reset the selected icon and collapse the bottom sheet
                if (bottomNavSelectedIconOnly) {
                    // animate=false shrinks the icon recorded in bottomNavSelectedId but leaves
                    // that id unchanged.
                    changeItemIconSize(bottomNavSelectedId, false)
                }
                // This runs for every branch, including those that found nothing to open.
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }


    // ============================================================================
    // UI HELPER METHODS
    // ============================================================================
    
    /**
     * Apply the configured font to bottom navigation text views
     */
    private fun applyBottomNavFont() {

        // font
        val customFont =
            Typeface.createFromAsset(owner.assets, owner.getString(R.string.bottom_nav_font))

        // apply to all bottom nav text views
        val bottomNavBar = owner.binding.bottomNavLayout.bottomNavBar
        // The font comes from an asset path given in a string resource. Both the small and large
        // label views get the same font and size, so a label does not change size when its item is
        // selected.
        for (i in 0 until bottomNavBar.childCount) {
            val menuView = bottomNavBar.getChildAt(i)
            if (menuView is BottomNavigationMenuView) {
                for (j in 0 until menuView.childCount) {
                    val itemView = menuView.getChildAt(j)
                    val small = itemView.findViewById<View>(R.id.navigation_bar_item_small_label_view)
                    if (small is TextView) {
                        small.setTypeface(customFont, Typeface.NORMAL)
                        small.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            owner.resources.getDimension(R.dimen.bottom_nav_text_size)
                        )
                    }
                    val large = itemView.findViewById<View>(R.id.navigation_bar_item_large_label_view)
                    if (large is TextView) {
                        large.setTypeface(customFont, Typeface.NORMAL)
                        large.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            owner.resources.getDimension(R.dimen.bottom_nav_text_size)
                        )
                    }
                }
            }
        }
    }

    /**
     * Load bottom sheet menu options from JSON resource
     */
    private fun loadBottomSheetMenu() {

        try {
            // load file
            val inputStream = owner.resources.openRawResource(R.raw.bottom_sheet_menu)
            // The whole raw resource is read into one byte array sized by available(), then
            // decoded as UTF-8 and parsed by Gson into MenuOption objects.
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()

            // convert bytes to a string
            val jsonString = String(bytes, StandardCharsets.UTF_8)

            // convert json string into menu options
            val menuOptions: List<MenuOption>? = gson.fromJson(
                jsonString,
                object : TypeToken<List<MenuOption>>() {}.type
            )
            // The grid is only built when parsing gives a list; a failed read is logged and leaves
            // the sheet empty.
            if (menuOptions != null) {
                displayBottomSheetMenu(menuOptions)
            }
        } catch (e: IOException) {
            Log.e(TAG, "failed to load bottom sheet menu from json", e)
        }
    }

    /**
     * Returns the fragment currently shown in the nav host.
     */
    internal fun getCurrentlyVisibleFragment(): Fragment? {

        // Always get the latest NavHostFragment from the FragmentManager
        @SuppressLint("RestrictedApi") val navHostFragment =
            getSupportFragmentManager().findFragmentById(
                R.id.nav_host_fragment
            )
        if (navHostFragment != null) {
            val childFragmentManager = navHostFragment.getChildFragmentManager()
            if (childFragmentManager != null) {
                val fragments = childFragmentManager.getFragments()
                if (fragments != null) {
                    return fragments.get(0)
                }
            }
        }

        return null
    }

    private fun enableBottomNavIndicator() {
        // ColorStateList uses the first state set that matches, so any enabled item resolves to
        // the pill color (the theme attribute, or the color resource as fallback) and a disabled
        // item resolves to white.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed)
        )
        val colors = intArrayOf(
            MaterialColors.getColor(
                owner,
                R.attr.bottom_nav_pill_color,
                ContextCompat.getColor(owner, R.color.bottom_nav_pill_color)
            ),
            Color.WHITE,
            Color.WHITE,
            Color.WHITE
        )
        owner.binding.bottomNavLayout.bottomNavBar.itemActiveIndicatorColor = ColorStateList(states, colors)
    }

    fun disableBottomNavIndicator() {
        // Every state maps to transparent, so the indicator disappears while the menu keeps its
        // selection.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed)
        )
        val colors = intArrayOf(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Color.TRANSPARENT
        )
        owner.binding.bottomNavLayout.bottomNavBar.itemActiveIndicatorColor = ColorStateList(states, colors)
    }

    // ============================================================================
    // NAVIGATION HELPER METHODS
    // ============================================================================

    private fun changeItemIconSize(itemId: Int, animate: Boolean) {
        Log.d(TAG, "changeItemIconSize")
        
        val nav = owner.binding.bottomNavLayout.bottomNavBar
        // The bar's first child is cast to BottomNavigationMenuView; the min and max pixel sizes
        // come from dimension resources.
        val menuView = nav.getChildAt(0) as BottomNavigationMenuView

        val minPx = owner.resources.getDimensionPixelSize(R.dimen.bottom_nav_icon_size_unselected)
        val maxPx = owner.resources.getDimensionPixelSize(R.dimen.bottom_nav_icon_size_selected)

        val idx = findIndex(nav, itemId) ?: return
        val iconView = iconAt(menuView, idx) ?: return
        // An icon whose layout params give no width counts as minimum size. Example: with min 24
        // and max 32, a 24 px icon grows 24→32 when selected and the previously selected icon
        // shrinks 32→24.
        val currentPx = iconView.layoutParams?.width ?: minPx

        if (animate) {
            // 1) if we're switching, shrink the old one to MIN
            if (bottomNavSelectedId != 0 && bottomNavSelectedId != itemId) {
                val prevIdx = findIndex(nav, bottomNavSelectedId)
                val prevIconView = prevIdx?.let { iconAt(menuView, it) }
                val prevCurrentPx = prevIconView?.layoutParams?.width ?: maxPx
                if (prevIconView != null && prevCurrentPx != minPx) {
                    animateSize(prevIconView, prevCurrentPx, minPx)
                }
            }

            // 2) grow the new one to MAX (skip if already MAX)
            if (currentPx != maxPx) {
                animateSize(iconView, currentPx, maxPx)
            }

            // Recorded only on the grow path, so the next selection knows which icon to shrink.
            bottomNavSelectedId = itemId
        } else {
            // de-select current → ensure it's at MIN
            if (currentPx != minPx) {
                // The deselect path shrinks only the given item and leaves bottomNavSelectedId as
                // it was.
                animateSize(iconView, currentPx, minPx)
            }
        }
    }
    
    /**
     * Navigate to a fragment, showing a back button when it isn't in the bottom nav
     */
    fun navigateToFragment(navID: Int, bParam: Bundle?) {

        // A Bundle is always passed on, so navigateSafe never takes its already-there shortcut for
        // these calls.
        var bundle = bParam
        if (bundle == null) {
            // create one for the back
            bundle = Bundle()
        }

        // do we have this in current bottom nav?
        // (it could have been removed by user preferences)
        var onScreen = false
        // An item that is in the bar gets SHOW_BACK_BUTTON=false and an enlarged icon in icon-only
        // mode; an id not in the bar gets SHOW_BACK_BUTTON=true.
        for (i in 0 until owner.binding.bottomNavLayout.bottomNavBar.menu.size()) {
            if (owner.binding.bottomNavLayout.bottomNavBar.menu.getItem(i).itemId == navID) {
                // by default, the bottom nav becomes hidden when we call this, so we need a back
                // button.
                // the exception here is the settings, we have the bottom nav option for settings
                // so don't show a back button
                bundle.putBoolean("SHOW_BACK_BUTTON", false)
                navigateSafe(navID, bundle)
                if(bottomNavSelectedIconOnly) changeItemIconSize(navID, true)
                onScreen = true
            }
        }
        if (!onScreen) {
            bundle.putBoolean("SHOW_BACK_BUTTON", true)
            navigateSafe(navID, bundle)
        }
    }

    /**
     * Navigate to account tab - simplified
     */
    fun goToAccountTab() {
        navigateToFragment(R.id.navigation_account, null)
    }

    /**
     * Navigate to videos2 specific tab
     */
    fun goToVideos2Tab(tabName: String) {
        Log.d(TAG, "goToVideos2Tab: $tabName")
        val bundle = Bundle()
        // The tab name reaches the videos screen as the STARTING_TAB argument.
        bundle.putString("STARTING_TAB", tabName)
        navigateToFragment(R.id.navigation_videos_2, bundle)
    }

    /**
     * Navigate to ticketing tab - simplified
     */
    fun goToTicketingTab() {
        navigateToFragment(R.id.navigation_in_app_ticketing, null)
    }

    /**
     * Navigate to TV tab
     */
    fun goToTVTab(tabName: String) {
        val bundle = Bundle()
        // Same STARTING_TAB pattern as the videos tab.
        bundle.putString("STARTING_TAB", tabName)
        navigateToFragment(R.id.navigation_tv, bundle)
    }

    /**
     * Navigate to specific team tab
     */
    fun goToTeamsTabAtIndex(index: Int, tabType: String) {
        Log.d(TAG, "goToMatchesTabs")
        // The tab is chosen 10 ms later, after the posted navigation has had time to add the
        // fragment. If a different fragment is showing, for example because the navigation was
        // throttled, the safe cast gives null and no tab changes.
        navigateToFragment(R.id.navigation_team_tabs, null)

        // Waits 10 ms so the posted navigation can add the fragment before it is looked up.
        CoroutineScope(Dispatchers.Main).launch {
            delay(10)
            // now send in the index:
            val teamTabsFragment = getCurrentlyVisibleFragment()
            (teamTabsFragment as? TeamTabsFragment)?.selectTabIndex(index, tabType)
        }
    }

    /**
     * Navigate to the configured news fragment
     */
    fun showAllNews() {
        // The destination id comes from FragmentGetter, so back button handling follows whether
        // that id is in the bar.
        navigateToFragment(FragmentGetter.newsTvFragmentID, null)
    }

    fun goToNewsVideoTabs(index: Int) {

        // go to the fragment
        navigateSafe(R.id.navigation_news_tv)

        // and to the tab
        CoroutineScope(Dispatchers.Main).launch {
            delay(10)
            // now send in the index:
            val newsTvFragment = getCurrentlyVisibleFragment()
            (newsTvFragment as? NewsTvFragment)?.selectTabIndex(index)
        }
    }

    /**
     * Navigate to matches tab
     */
    fun goToMatchesTabs(index: Int) {
        Log.d(TAG, "goToMatchesTabs")
        // Same as the news tabs: no back button flag is passed, and the tab is set after a 10 ms
        // wait.
        navigateSafe(R.id.navigation_matches)

        // and to the tab
        CoroutineScope(Dispatchers.Main).launch {
            delay(10)
            // now send in the index:
            val matchesFragment = getCurrentlyVisibleFragment()
            (matchesFragment as? MatchesFragment)?.selectTabIndex(index)
        }
    }

    /**
     * Show no internet fragment
     */
    fun showNoInternetFragment() {
        // Shared by the offline branch of the bar listener; the result of the throttle check is
        // ignored.
        navigateSafe(R.id.navigation_connection_error)
    }

    // ============================================================================
    // FRAGMENT CALLBACK IMPLEMENTATION
    // ============================================================================
    
    override fun onLoadDetailFragment(fragment: Fragment?, tag: String?) {
        // The tag is mapped to a destination id through FragmentMap. Only the given fragment's
        // arguments are used, not the instance itself. An unmapped tag does nothing.
        val fragmentID = FragmentMap.getFragments()[tag]
        if (fragmentID != null) {
            navigateSafe(fragmentID, fragment?.arguments)
        }
    }

    override fun onFragmentBackPressed() {
        Log.d(TAG, "onFragmentBackPressed: ")
        // The back press is passed to the function supplied by the activity.
        onBackPressed()
    }

    // ============================================================================
    // UI HELPER METHODS
    // ============================================================================
    
    /**
     * Display loading spinner
     */
    fun displayLoadingSpinner(showLoading: Boolean) {
        // The holder view is shown or hidden; no other state is changed.
        val progressBar = owner.binding.progressBarHolder
        if (showLoading) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Display bottom sheet menu options in grid
     */
    private fun displayBottomSheetMenu(menuOptions: List<MenuOption>) {

        // The column count comes from an integer resource, and the adapter is given the click
        // listener above to handle item taps.
        val gridColumns =
            owner.resources.getInteger(R.integer.bottom_sheet_item_count)
        owner.binding.bottomSheetRecycler.setLayoutManager(
            GridLayoutManager(
                owner,
                gridColumns
            )
        )

        // bind adapter to the verticalRecyclerViews
        val adapter = BottomSheetAdapter(
            owner,
            menuOptions,
            bottomSheetClickListener
        )
        owner.binding.bottomSheetRecycler.setAdapter(adapter)
    }

    // navigation throttle
    private val NAV_MIN_INTERVAL_MS = 180L
    private var lastNavAtMs = 0L
    @Volatile private var navBusy = false
}
