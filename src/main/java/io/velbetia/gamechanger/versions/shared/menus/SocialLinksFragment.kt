/*
 * Shows a vertical list of social media links read from stored config, preferring the property
 * config and falling back to the general config. A background image named
 * notifications_background_image is applied when that mipmap exists. The back button is always
 * shown and wired up. Tapping a link logs an analytics event and opens the link, with the
 * ecommerce UTM parameters appended, in a Chrome custom tab.
 */
package io.velbetia.gamechanger.versions.shared.menus

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentSocialMenuBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.SocialLink
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import java.util.HashMap

/**
 * Implements SocialLinksAdapter.OnClickListener so adapter taps reach onItemSelected.
 */
class SocialLinksFragment : BaseFragment(), SocialLinksAdapter.OnClickListener {

    private lateinit var binding: FragmentSocialMenuBinding

    override fun getTopMarginView(): View = binding.toolbarViews

    /**
     * Set in onViewCreated; onResume and onItemSelected depend on it.
     */
    private lateinit var mContext: Context

    private var mAdapter: SocialLinksAdapter? = null

    private var showBackButton = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentSocialMenuBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()

        arguments?.let {
            // Read from the "showBackButton" argument, defaulting to false, but setupBackButton
            // does not consult it.
            showBackButton = it.getBoolean("showBackButton", false)
        }

        setCustomBackgroundImage()

        setupBackButton()

        //get social link data
        val storageUtil = StorageUtil.getInstance(mContext)

        // The fallback applies only when the property config chain yields null.
        val socialLinks = storageUtil.propertyConfig?.core?.social?.socialMediaLinks
            ?: storageUtil.config?.core?.social?.socialMediaLinks

        // With no links from either config, no adapter or layout manager is attached.
        socialLinks?.let { links ->
            addDataToAdapter(links)
        }
    }

    private fun setupBackButton(){
        // Made visible unconditionally, whatever showBackButton holds.
        binding.toolbarBack.visibility = View.VISIBLE
        binding.toolbarBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun addDataToAdapter(socialLinks: List<SocialLink>?) {

        // Each call creates a fresh adapter, and items are then added in list order.
        mAdapter = SocialLinksAdapter(mContext, this)

        binding.socialMenuRecycler.layoutManager = LinearLayoutManager(mContext)
        binding.socialMenuRecycler.adapter = mAdapter

        socialLinks?.let { links ->
            links.forEach { item -> mAdapter?.addItem(item) }
        }
    }

    private fun setCustomBackgroundImage() {
        //by default, use the notification background image.

        val res = mContext.resources
        // getIdentifier returns 0 when the mipmap is absent, so the layout's own background stays.
        val resId = res.getIdentifier(
            "notifications_background_image",
            "mipmap",
            mContext.packageName
        )
        if (resId > 0){
            binding.backgroundImage.setImageResource(resId)
        }
    }

    override fun onItemSelected(socialLink: SocialLink?) {
        // Links without a URL are ignored and no analytics event is sent.
        if (socialLink == null || socialLink.link == null) return

        val props = HashMap<String,String>()
        props["Social_Link"] = socialLink.category
        props["Social_Url"] = socialLink.link
        AnalyticsManager.getInstance(mContext).sendEvent(
            "Social_Link_Selected",
            props
        )

        // Safe to force-unwrap because the null case returned above.
        var shopUrl = socialLink.link!!

        val utm_params = mContext.getString(R.string.ecommerce_utm_link)

        // For example, a link "L?a=1" with parameters P becomes "L?a=1&P"; an empty resource
        // leaves the link unchanged.
        if (utm_params.isNotEmpty()){
            // The same ecommerce UTM string used by the shop screen is appended, giving the form
            // "link?params", or "link&params" when the link already has a query.
            shopUrl = shopUrl + (if (shopUrl.contains("?")) "&" else "?") + utm_params
        }

        val uri: Uri = Uri.parse(shopUrl)

        // Nothing opens if the fragment has been detached and context is null.
        context?.let { context ->
            ChromeTabLauncher.launchChromeTab(context, uri)
        }

    }

    companion object {
        private const val TAG = "SocialMenuFragment"
    }

    override fun onResume() {
        // Logs the "Shop_Screen_Views" event name on every resume; mContext is already set because
        // onViewCreated runs before onResume.
        super.onResume()

        AnalyticsManager.getInstance(mContext)
            .sendEvent("Shop_Screen_Views", null)
    }

}
