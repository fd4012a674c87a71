/*
 * Shows the ticketing screen: a two-column grid of ticketing links read from stored configuration,
 * a toolbar with an optional back button, and an optional logo. When the view is created, a
 * boolean resource decides whether to fetch a ticketing token first or load the links at once. The
 * token path calls getTicketingLinks from its success, error and no-token branches, so the links
 * load in every case. A parsed token reply is kept in tokenResponse and changes the URL that
 * ChromeTabLauncher opens when a tile is tapped.
 */
package io.velbetia.gamechanger.versions.shared.menus

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.FragmentTicketsBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.models.TicketingLink
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.Response
import io.velbetia.gamechanger.ticketing.TicketingTokenResponse
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

import java.util.HashMap

class TicketsFragment : BaseFragment(), TicketingMenuAdapter.OnClickListener {

    private lateinit var binding: FragmentTicketsBinding

    /**
     * Set to an empty list rather than null whenever no links are configured.
     */
    private var ticketingLinks: List<TicketingLink>? = null

    /**
     * Application context set in init, so resource and storage lookups do not depend on the
     * fragment being attached.
     */
    private val mContext: Context

    private var mAdapter: TicketingMenuAdapter? = null
    private var mGridLayoutManager: GridLayoutManager? = null
    /**
     * Null until a token reply arrives; while it is null, or has no return URL, taps open the tile
     * link directly.
     */
    private var tokenResponse: TicketingTokenResponse? = null

    private var showBackButton: Boolean = false
    private var topMarginView: View? = null

    override fun setTopMarginView(topMarginView: View?) {
        this.topMarginView = topMarginView
    }

    /**
     * Returns the binding's toolbar container rather than the stored topMarginView, so it needs
     * onCreateView to have run.
     */
    override fun getTopMarginView(): View {
        return binding.toolbarViews
    }

    init {
        mContext = GamechangerApplication.appContext
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTicketsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The link load may finish asynchronously after setupBackButton when it waits on the token
     * request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCustomBackgroundImage()
        showShopLogo()
        if (mContext.resources.getBoolean(R.bool.ticketing_token_required)) {
            getTicketingToken()
        } else {
            getTicketingLinks()
        }

        setupBackButton()
    }

    override fun onCategorySelected(category: TicketingLink?) {
        Log.d(TAG, "onCategorySelected")
        // A tile without a link does nothing, and no analytics event is sent.
        if (category != null && category.link != null) {
            val eventAttributes = HashMap<String, String>()
            eventAttributes["Ticketing_Tile"] = category.category
            eventAttributes["Ticketing_Url"] = category.link
            AnalyticsManager.getInstance(mContext).sendEvent("Ticketing_Tile_Selected", eventAttributes)
            var url: String? = category.link
            // With a return URL from the token service, the target becomes that URL with the tile
            // link appended as a percent-encoded returnurl parameter. For example, return URL R
            // and link L give R&returnurl=, followed by L with ':' and '/' escaped as %3A and %2F.
            if (tokenResponse != null && tokenResponse?.returnurl != null) {
                url = tokenResponse?.returnurl
                if (tokenResponse != null) {
                    url = url + "&returnurl=" + Uri.encode(category.link)
                }
            }
            val uri = Uri.parse(url)
            // If the fragment has no context, the tap is dropped after the analytics event was
            // already sent.
            if (context != null) {
                ChromeTabLauncher.launchChromeTab(context!!, uri!!)
            }
        }
    }

    /**
     * The stored property config wins whenever it exists, even if its ticketing links are null;
     * only when it is absent is the global config read.
     */
    private fun getTicketingLinks() {
        try {
            var links: List<TicketingLink>? = null

            // prefer propertyConfig
            if (StorageUtil.getInstance(mContext).propertyConfig != null) {
                links = StorageUtil.getInstance(mContext).propertyConfig?.core?.ticketingLinks
            }
            // fallback to global config
            else {
                links = StorageUtil.getInstance(mContext).config?.core?.ticketingLinks
            }

            // An empty list still reaches addDataToAdapter, so the adapter and grid are set up
            // with no tiles.
            ticketingLinks = links ?: emptyList()
            addDataToAdapter(ticketingLinks)
        } catch (e: NullPointerException) {
            Log.e(TAG, "failed to get ticketing links from saved Config data! ", e)
        }

    }

    private fun setCustomBackgroundImage() {
    }

    /**
     * The request runs only with a non-empty endpoint resource and a validated token. The URL is
     * the endpoint with the token's sub claim appended as a path segment, so endpoint E and sub 42
     * give E/42.
     */
    private fun getTicketingToken() {
        Log.d(TAG, "getTicketingToken started")
        val validatedToken = LoginManager.getAuthMethod(mContext).validatedToken
        val ticketingTokenEndpoint = mContext.getString(R.string.ticketing_token_endpoint)

        if (ticketingTokenEndpoint.isNotEmpty() && validatedToken != null) {
            Log.d(TAG, "getTicketingToken JWT not empty")
            val url = Uri.Builder()
                .encodedPath(ticketingTokenEndpoint)
                .appendEncodedPath(validatedToken.getClaim("sub").asString())
                .build()
                .toString()
            Log.d(TAG, url)

            val request = object : JsonObjectRequest(Request.Method.GET,
                url,
                null,
                Response.Listener { response ->
                    Log.d(TAG, "ticketing token response received")
                    // The reply JSON is mapped to TicketingTokenResponse with Gson before the
                    // links load, so taps can already use its return URL.
                    tokenResponse = Gson().fromJson(response.toString(), TicketingTokenResponse::class.java)
                    Log.d(TAG, "JWT TOKEN received: " + (tokenResponse?.jwt != null))
                    getTicketingLinks()
                },
                Response.ErrorListener { error -> Log.d(TAG, "onErrorResponse"); getTicketingLinks() }) {

                override val headers: Map<String, String>
                    get() {

                        val headers = HashMap<String, String>()
                        headers["Content-Type"] = "application/json"
                        // The Authorization header carries the validated token's string form; the
                        // headers are rebuilt each time they are read.
                        headers["Authorization"] = validatedToken.toString()

                        return headers
                    }
            }
            request.retryPolicy = DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            OkHttpAdapter.enqueueRequest(request)
        } else {
            Log.d(TAG, "getTicketingToken JWT empty")
            getTicketingLinks()
        }
    }

    /**
     * With the back button hidden, the toolbar title is centered horizontally instead.
     */
    private fun setupBackButton() {
        showBackButton = mContext.resources.getBoolean(R.bool.show_back_on_ticketing)
        binding.showBackButton = showBackButton
        if (showBackButton) {
            binding.toolbarBack.setOnClickListener { onBackPressed() }
        } else {
            val params = binding.toolbarTitle.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            binding.toolbarTitle.layoutParams = params
        }
    }

    /**
     * Looks up a mipmap named ticketing_logo by name; getIdentifier returns 0 when no such
     * resource exists, and then the logo view is hidden.
     */
    private fun showShopLogo() {
        val shopImageView = binding.ticketLogo
        val logoResId = mContext.resources.getIdentifier(
            "ticketing_logo",
            "mipmap", mContext.packageName
        )
        if (logoResId > 0) {
            shopImageView.setImageResource(logoResId)
            shopImageView.visibility = View.VISIBLE
        } else {
            shopImageView.visibility = View.GONE
        }
    }

    /**
     * Builds a fresh adapter and a two-column grid on each call, so a second load replaces the
     * grid rather than appending to it. Every link goes in as a large tile through addItem.
     */
    private fun addDataToAdapter(categories: List<TicketingLink>?) {
        if (categories != null) {
            mAdapter = TicketingMenuAdapter(mContext, this)
            binding.ticketRecycler.adapter = mAdapter
            mGridLayoutManager = GridLayoutManager(mContext, 2)
            binding.ticketRecycler.setLayoutManager(mGridLayoutManager)
            for (category in categories) {
                if (mAdapter != null) {
                    mAdapter!!.addItem(category)
                }
            }
        }
    }

    companion object {
        private val TAG = "TicketsFragment"
    }
}
