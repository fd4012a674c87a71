/*
 * Shows a tabbed widget in a screen-builder list. bind parses the widget's JSON string with Gson
 * into TabsData, in which each tab carries its own list of WidgetContent, then passes it to
 * setTabs and setTheme. setTabs rebuilds the TabLayout and backs a ViewPager2 with
 * TabsWidgetAdapter, which makes one ScreenBuilderContentFragment per tab. A TabLayoutMediator
 * links the tabs to the pager. Tab text lives in inflated custom views, so a selection listener
 * drives its colour, and the mediator and listener are kept in fields so a rebind can remove the
 * old ones first.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ContentWidgetTabsBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.ContentTab
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.TabsData
import io.velbetia.gamechanger.screen_builder.data.models.responses.TabsDataResponse
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderContentFragment
import java.lang.ref.WeakReference

/**
 * When activity is null, bind still applies the theme and alignment, but the title, tabs and pager
 * are left untouched.
 */
class TabsWidgetViewHolder(private val binding: ContentWidgetTabsBinding,
                           private val activity: FragmentActivity?,
                           private val theme: ContentTheme):
    ContentWidgetViewHolder(binding.root),
    ContentWidgetBindableContentViewHolder {
    /**
     * Kept so the next setTabs call can unregister it; otherwise each rebind would add another
     * listener to the same TabLayout.
     */
    private var tabsColourListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Held so a rebind can detach the old mediator from the TabLayout and ViewPager2 before
     * attaching a new one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    val TAG = this::class.simpleName


    /**
     * Parsing runs only when widgetJSON is non-null, but Gson reads jsonDataString. Each nested
     * widgetData is turned back into a string, so child widgets carry their data in the same form
     * as this one.
     */
    override fun bind(widgetContent: WidgetContent) {
        widgetContent.widgetJSON?.let {
            val tabsDataResponse = Gson().fromJson(widgetContent.jsonDataString, TabsDataResponse::class.java)
            val tabsData = TabsData(
                title = tabsDataResponse.title,
                tabs = tabsDataResponse.tabs.map { tabsResponse ->
                    ContentTab(
                        tabsResponse.tabTitle,
                        tabsResponse.tabContent.map { widgetContentResponse ->
                            WidgetContent(
                                widgetContentResponse.widgetID,
                                widgetContentResponse.widgetName, widgetContentResponse.widgetType, widgetContentResponse.widgetStyle, widgetContentResponse.order, widgetContentResponse.widgetData?.toString())
                        }
                    )
                }
            )

            setTabs(tabsData)

            Log.d("tabsWidget", "theme: " + theme)
            setTheme(theme)
        }

        // The style only gates this step. The alignment comes from a string resource: exactly
        // "centre" centres the title, and any other value aligns it to the start.
        widgetContent.widgetStyle?.let {
            val alignment = binding.root.context.getString(R.string.content_widget_title_alignment)
            if (alignment == "centre") binding.title.gravity = Gravity.CENTER else binding.title.gravity = Gravity.START
        }

    }

    /**
     * Returns without changes when there is no activity, since the adapter, the asset font and
     * custom-tab inflation all need it.
     */
    private fun setTabs(tabsData: TabsData) {
        activity?.let {
            tabsData.title?.let {
                binding.title.text = it
                binding.title.visibility = View.VISIBLE
            }?:run {
                binding.title.visibility = View.GONE
            }

            binding.tabs.removeAllTabs()

            for (i in 0..tabsData.tabs.size - 1) {
                binding.tabs.addTab(binding.tabs.newTab())
            }

            // For example, four tabs become scrollable and start-aligned, while three or fewer
            // stay fixed and fill the width.
            if (binding.tabs.tabCount > 3) {
                binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
                binding.tabs.tabGravity = TabLayout.GRAVITY_START
            } else {
                binding.tabs.tabMode = TabLayout.MODE_FIXED
                binding.tabs.tabGravity = TabLayout.GRAVITY_FILL
            }

            val adapter = TabsWidgetAdapter(it, tabsData.tabs)
            binding.viewpager.adapter = adapter
            binding.viewpager.isUserInputEnabled = false   //Disables user swiping

            tabLayoutMediator?.detach()
            // On attach the mediator builds the tabs from the adapter's item count, which equals
            // tabsData.tabs.size. It names each tab from the ContentTab at the same position.
            tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position ->
                tab.text = tabsData.tabs[position].tabTitle
            }.apply { attach() }

            // The font file name comes from a string resource and is loaded from the app's assets.
            // It is force-unwrapped for every custom tab below.
            val tabFont: Typeface? = Typeface.createFromAsset(it.assets, it.getString(R.string.sub_tab_font))

            // Indexing tabsData.tabs by i relies on the tab count matching the number of
            // ContentTabs.
            for (i in 0 until binding.tabs.tabCount) {
                addCustomTab(it, binding.tabs, tabsData.tabs[i].tabTitle, i, tabFont!!, theme)
            }

            //Remove any existing tabs colour listener
            val selectedColor = ContextCompat.getColor(it, when (theme) {
                ContentTheme.LIGHT -> R.color.content_widget_text_light
                ContentTheme.DARK -> R.color.content_widget_text_dark
            })
            val unselectedColor = ContextCompat.getColor(binding.root.context, R.color.widget_tab_unselected)
            tabsColourListener?.let { listener ->
                binding.tabs.removeOnTabSelectedListener(listener)
            }

            // Setup the tabs colour listener (for custom tabs)
            tabsColourListener = object : TabLayout.OnTabSelectedListener {
                // Only tabs with a custom view containing tab_text are recoloured; any other tab
                // is ignored.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val tabTextView =
                        tab.customView?.findViewById<AppCompatTextView>(R.id.tab_text)
                    tabTextView?.setTextColor(selectedColor)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val tabTextView =
                        tab.customView?.findViewById<AppCompatTextView>(R.id.tab_text)
                    tabTextView?.setTextColor(unselectedColor)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
            // Registered after the custom views are set, so it reacts only to later selection
            // changes.
            binding.tabs.addOnTabSelectedListener(tabsColourListener!!)
        }
    }

    /**
     * Inflates custom_sub_tab without attaching it, because the TabLayout places it once it
     * becomes the tab's custom view. The layout must contain tab_text, or the force-unwrap throws.
     */
    private fun addCustomTab(
        fragmentActivity: FragmentActivity, tabLayout: TabLayout, tab: String, index: Int, tabFont: Typeface, theme: ContentTheme) {
        val tabLayoutView: View =
            fragmentActivity.layoutInflater.inflate(R.layout.custom_sub_tab, tabLayout, false)
        val tabTextView = tabLayoutView.findViewById<AppCompatTextView>(R.id.tab_text)!!
        tabTextView.text = tab
        tabTextView.setTypeface(tabFont, Typeface.BOLD)

        val selectedTabTextColor = ContextCompat.getColor(fragmentActivity, when (theme) {
            ContentTheme.LIGHT -> R.color.content_widget_text_light
            ContentTheme.DARK -> R.color.content_widget_text_dark
        })

        // Set unselected text color
        tabTextView.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.widget_tab_unselected))

        tabLayout.getTabAt(index)?.customView = tabLayoutView

        // If the tab is already selected, change the colour immediately
        if (tabLayout.selectedTabPosition == index) {
            // The listener does not fire for a tab that is already selected. Without this, the
            // current tab would keep the unselected colour.
            tabTextView.setTextColor(selectedTabTextColor)
        }
    }

    /**
     * Colours only the title and the selection indicator; tab text colours are set by addCustomTab
     * and the listener.
     */
    private fun setTheme(theme: ContentTheme) {

        when (theme) {
            ContentTheme.LIGHT -> {
                binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_widget_text_light))
                binding.tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(binding.root.context, R.color.content_widget_tab_indicator_light))
            }
            ContentTheme.DARK -> {
                binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_widget_text_dark))
                binding.tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(binding.root.context, R.color.content_widget_tab_indicator_dark))
            }
        }
    }

    /**
     * FragmentStateAdapter hosts the fragments in the activity's fragment manager, one per
     * ContentTab.
     */
    inner class TabsWidgetAdapter(activity: FragmentActivity, private val content: List<ContentTab>): FragmentStateAdapter(activity) {

        /**
         * Weak references let each position's fragment be collected once the adapter drops it. A
         * later createFragment for the same position overwrites the entry.
         */
        private val fragmentMap = HashMap<Int, WeakReference<ScreenBuilderContentFragment>>()

        override fun getItemCount(): Int {
            return content.size
        }

        override fun createFragment(pos: Int): Fragment {
            val fragment = ScreenBuilderContentFragment()
            fragmentMap[pos] = WeakReference(fragment)
            val args = Bundle()
            // Copied into an ArrayList because putParcelableArrayList accepts only that type.
            args.putParcelableArrayList("CONTENT", ArrayList(content[pos].tabContent))
            fragment.arguments = args
            return fragment
        }
    }

}
