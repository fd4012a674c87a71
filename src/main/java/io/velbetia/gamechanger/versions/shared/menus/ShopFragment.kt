/*
 * Shows the shop screen as a grid of ecommerce links read from stored config, preferring the
 * property config and falling back to the general config. Entries flagged as hero go to the
 * adapter through addHero and all others through addItem. When no hero entry exists, a store logo
 * image is shown instead. Tapping a category logs an analytics event and opens its link, with UTM
 * parameters appended, in a Chrome custom tab. A configuration change recomputes the column count
 * (3 in landscape, 2 otherwise), and only tablets get a rebuilt layout manager.
 */
package io.velbetia.gamechanger.versions.shared.menus

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentShopBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.EcommerceLink
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import java.util.HashMap

/**
 * Implements ShopAdapter.OnClickListener, so the adapter built in addDataToAdapter reports taps to
 * onCategorySelected.
 */
class ShopFragment : BaseFragment(), ShopAdapter.OnClickListener {

    private lateinit var binding: FragmentShopBinding

    /**
     * binding is lateinit, so calling this before onCreateView throws.
     */
    override fun getTopMarginView(): View = binding.toolbarViews

    /**
     * Assigned in onViewCreated; onResume, onCategorySelected and the setup helpers all rely on it
     * being set first.
     */
    private lateinit var mContext: Context
    private var mGridLayoutManager: GridLayoutManager? = null
    private var mAdapter: ShopAdapter? = null
    /**
     * Stays -1 until addDataToAdapter or onConfigurationChanged reads the real orientation.
     */
    private var orientation: Int = -1
    /**
     * The span lookup reads this field each time it is called, so a full-width row spans whatever
     * value it holds at layout time.
     */
    private var columns: Int = 2
    private var isTablet: Boolean = false

    private var showBackButton = false

    private var shopCategories : List<EcommerceLink>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentShopBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()

        // Only a NullPointerException is caught; the screen then stays without an adapter, but the
        // back button is still set up.
        try{
            val storageUtil = StorageUtil.getInstance(mContext)
            // The general config is used only when the property config chain yields null, not when
            // it yields an empty list.
            shopCategories = storageUtil.propertyConfig?.core?.ecommerceLinks
                ?: storageUtil.config?.core?.ecommerceLinks
            addDataToAdapter(shopCategories)
        }catch (e: NullPointerException) {
            Log.e(TAG, "unable to retrieve ecommerce links from saved Config data!", e)
        }

        setCustomBackgroundImage()

        setupBackButton()
    }

    private fun setupBackButton(){
        // The resource flag decides whether the back button is wired up or the title is centred
        // instead.
        showBackButton = mContext.resources.getBoolean(R.bool.show_back_on_shop)
        binding.showBackButton = showBackButton
        if (showBackButton){
            binding.toolbarBack.setOnClickListener {
                onBackPressed()
            }
        } else {
            //move title to center if back button is hidden
            val params = binding.toolbarTitle.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            binding.toolbarTitle.layoutParams = params
        }
    }

    private fun showShopLogo() {
        // The lookup starts from binding.shopLogo itself, and !! throws if no view with that id is
        // found there.
        val storeLogo = binding.shopLogo.findViewById<AppCompatImageView>(R.id.shop_logo)!!

        val res = mContext.resources
        // getIdentifier returns 0 when no mipmap named store_logo exists, which the > 0 check
        // turns into a hidden logo.
        val resId = res.getIdentifier("store_logo", "mipmap", mContext.packageName)

        if (resId > 0){
            storeLogo.setImageResource(resId)
            storeLogo.visibility = View.VISIBLE
        } else {
            storeLogo.visibility = View.GONE
        }
    }

    private fun addDataToAdapter(shopCategories: List<EcommerceLink>?) {

        // don't create anything if there are no items to add
        if (shopCategories == null) {
            // A null list leaves the recycler without adapter or layout manager; an empty list
            // still builds both and shows the logo.
            return
        }

        mAdapter = ShopAdapter(mContext, this)

        binding.shopRecycler.adapter = mAdapter

        isTablet = mContext.resources.getBoolean(R.bool.is_tablet)
        orientation = mContext.resources.configuration.orientation

        columns = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2

        mGridLayoutManager = GridLayoutManager(mContext, columns)

        // For example, in portrait (2 columns) a view-type-0 row fills both spans while other
        // items sit two per row.
        mGridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // items of view type 0 span the whole row
                if (mAdapter?.getItemViewType(position) == 0) {
                    return columns
                }
                return 1
            }
        }

        binding.shopRecycler.layoutManager = mGridLayoutManager

        var showShopLogo = false
        for (shopCategory in shopCategories) {
            // Only an explicit true counts; a null hero value is added as an ordinary item, and
            // list order is kept.
            if (shopCategory.hero == true) {
                mAdapter?.addHero(shopCategory)
                showShopLogo = true
            } else {
                mAdapter?.addItem(shopCategory)
            }
        }

        //add shop logo if no hero data is present
        if (!showShopLogo){
            showShopLogo()
        }
    }

    override fun onCategorySelected(category : EcommerceLink?) {

        if (category == null || category.link == null) return

        val props = HashMap<String,String>()
        props["Shop_Category"] = category.category
        props["Shop_Url"] = category.link
        AnalyticsManager.getInstance(mContext).sendEvent(
            "Shop_Category_Selected",
            props
        )

        var shopUrl = category.link!!

        // The same string resource is also appended to social links on the social screen.
        val utm_params = mContext.getString(R.string.ecommerce_utm_link)

        if (utm_params.isNotEmpty()){
            // The link L and UTM string P become "L?P", or "L&P" when L already has a query. An
            // empty UTM string leaves the link unchanged.
            shopUrl = shopUrl + (if (shopUrl.contains("?")) "&" else "?") + utm_params
        }

        val uri: Uri = Uri.parse(shopUrl)

        // Uses the nullable context, so nothing opens if the fragment is no longer attached.
        context?.let { context ->
            ChromeTabLauncher.launchChromeTab(context, uri)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d(TAG, "onConfigurationChanged")
        // Non-tablets only get columns updated here; the layout manager from addDataToAdapter
        // stays in place.
        orientation = newConfig.orientation

        columns = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2

        if (isTablet) {
            // Re-read from resources, so if it turns false, later configuration changes skip this
            // block.
            isTablet = resources.getBoolean(R.bool.is_tablet)
            orientation = resources.configuration.orientation

            columns = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2

            mGridLayoutManager = GridLayoutManager(mContext, columns)
            mGridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Here the full-width row is chosen by position 0 alone, not by view type.
                    return if (position == 0) columns else 1
                }
            }

            binding.shopRecycler.layoutManager = mGridLayoutManager
        }
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, not only the first display.
        AnalyticsManager.getInstance(mContext)
            .sendEvent("Shop_Screen_Views", null)
    }


    private fun setCustomBackgroundImage() {
    }

    companion object {
        private const val TAG = "ShopFragmentV2"
    }
}
