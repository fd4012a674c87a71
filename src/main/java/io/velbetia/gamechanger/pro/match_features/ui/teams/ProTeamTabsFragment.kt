/*
 * Shows a team picker spinner above a four-page tab pager for the chosen team. The view model's
 * team list fills the spinner. A spinner choice writes its index back to the view model, and that
 * index's observer rebuilds the tabs and pager for the matching team. The tab the user last picked
 * is kept in lastSelectedTabIndex and also saved in the instance state, so each rebuild reopens
 * that tab. After layout, the spinner's dropdown is sized from the measured width of the team
 * names and centred on the screen.
 */
package io.velbetia.gamechanger.pro.match_features.ui.teams

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ProTeamTabsFragmentBinding
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.pro.match_features.ui.matches.ProMatchesFragment
import io.velbetia.gamechanger.pro.match_features.ui.matches.ProMatchesTypes
import io.velbetia.gamechanger.pro.match_features.ui.tables.ProTableFragment
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.gamechanger.squads.SquadFragment

class ProTeamTabsFragment : BaseFragment() {

    private lateinit var binding: ProTeamTabsFragmentBinding
    private val TAG = this::class.simpleName
    /**
     * Application context, read once when the fragment is constructed; the spinner adapter and the
     * tab font are built from it rather than from the hosting activity.
     */
    private val mContext = GamechangerApplication.appContext

    /**
     * Reads the lateinit binding, so it must not be called before onCreateView has inflated it.
     */
    override fun getTopMarginView(): View? = binding.toolbarViews
    override fun setTopMarginView(topMarginView: View?) {
        this.topMarginView = topMarginView
    }

    private var topMarginView: View? = null

    /**
     * The factory runs on first access, and the view model is scoped to this fragment, so its team
     * list and selected index outlive view recreation.
     */
    private val viewModel: ProTeamTabsViewModel by viewModels {
        ProTeamTabsViewModel.Factory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProTeamTabsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Written by the tab listener and read each time the tabs are rebuilt, so switching teams
     * keeps the same tab open.
     */
    private var lastSelectedTabIndex: Int = 0
    private var tabMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to the retained index (0 on first creation) when there is no saved state or
        // no saved key.
        lastSelectedTabIndex = savedInstanceState?.getInt(STATE_LAST_TAB_INDEX, lastSelectedTabIndex) ?: lastSelectedTabIndex

        // Each emission replaces the spinner adapter and its selection listener.
        viewModel.teamsList.observe(viewLifecycleOwner) { teams ->
            setupTeamSpinner(teams)
        }

        // An index emitted before the team list has arrived, or one past its end, gives null from
        // getOrNull and builds no tabs.
        viewModel.selectedTeamIndex.observe(viewLifecycleOwner) { index ->
            viewModel.teamsList.value?.getOrNull(index)?.let {
                setupTabs(selectedTeam = it, restoreTabIndex = lastSelectedTabIndex)
            }
        }
    }

    /**
     * Stored under the same key that onViewCreated reads, so a recreated fragment reopens the tab
     * that was showing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_LAST_TAB_INDEX, lastSelectedTabIndex)
    }

    /**
     * Restores the view model's index into both the adapter and the widget; the spinner then
     * reports that position to onItemSelected, and the equality check there stops an unchanged
     * index from being posted again.
     */
    private fun setupTeamSpinner(teams: List<Team>) {
        // The arrow is a separate view, so it forwards its clicks to open the spinner's dropdown.
        binding.spinnerArrow.setOnClickListener {
            binding.teamSpinner.performClick()
        }

        // Build display names
        val teamNames: List<String> = teams.map { it.attributes.teamName }

        // Create adapter
        val adapter = CustomSpinnerAdapter(
            context = mContext,
            assets = activity?.assets,
            resource = R.layout.pro_spinner_item,
            dropdownResource = R.layout.pro_spinner_dropdown_item,
            items = teamNames,
        )

        // Assign adapter & initial selection
        binding.teamSpinner.adapter = adapter

        // 1) Restore last selection (or 0 if null)
        val restoredIndex = viewModel.selectedTeamIndex.value ?: 0

        // 2) Update adapter’s internal state & UI box
        adapter.selectedIndex = restoredIndex

        // 3) Apply selection to the Spinner widget without animation
        binding.teamSpinner.setSelection(restoredIndex, /*animate=*/ false)

        // Dropdown width: fit the longest name within the screen margins
        binding.teamSpinner.post {
            // Runs after layout inside post; it reads names from the view model again instead of
            // using the teams parameter.
            val names = viewModel.teamsList.value?.map { it.attributes.teamName } ?: emptyList()
            val desired = calcPopupWidth(names)

            val dm = resources.displayMetrics
            val screenW = dm.widthPixels
            val margin = dp(dm, 16)
            val maxAvailable = screenW - (margin * 2)
            val minWidth = dp(dm, 220)

            // At density 3 on a 1080 px screen, margin is 48, maxAvailable is 984 and minWidth is
            // 660; a desired width of 500 becomes 660, and 1200 becomes 984.
            val finalWidth = desired.coerceIn(minWidth, maxAvailable)
            binding.teamSpinner.dropDownWidth = finalWidth

            // Center the dropdown on the screen
            val anchorLeftOnScreen = IntArray(2).also { binding.teamSpinner.getLocationOnScreen(it) }[0]
            val targetLeft = (screenW / 2) - (finalWidth / 2)
            // With screenW 1080, finalWidth 660 and the spinner's left edge at 48, targetLeft is
            // 210 and the offset is 162.
            binding.teamSpinner.dropDownHorizontalOffset = targetLeft - anchorLeftOnScreen

            // Small vertical gap under the anchor
            binding.teamSpinner.dropDownVerticalOffset = binding.teamSpinner.height + dp(dm, 6)
        }

        // Listen for user selection
        binding.teamSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Updates the adapter first so the check mark moves to the new row.
                adapter.selectedIndex = position
                if (viewModel.selectedTeamIndex.value != position) {
                    viewModel.selectedTeamIndex.value = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * The result is truncated toward zero: 16 dp at density 2.625 is 42 px.
     */
    private fun dp(metrics: DisplayMetrics, v: Int): Int {
        return (v * metrics.density).toInt()
    }

    /**
     * Adds the widest label measured in the title font to 32 dp of padding and 28 dp for the check
     * mark; at density 2, a 300 px label gives 420. An empty list gives only the padding and check
     * width.
     */
    private fun calcPopupWidth(labels: List<String>): Int {
        val dm = resources.displayMetrics
        val horizontalPaddingPx = 16 * dm.density * 2
        val checkWidthPx = 28 * dm.density
        val textSizePx = resources.getDimension(R.dimen.font_size_16)

        val paint = TextPaint().apply {
            isAntiAlias = true
            textSize = textSizePx
            typeface = Typeface.createFromAsset(
                requireContext().assets,
                getString(R.string.screen_title_font)
            )
        }

        val maxTextWidth = labels.maxOfOrNull { label -> paint.measureText(label) } ?: 0f
        return (maxTextWidth + horizontalPaddingPx + checkWidthPx).toInt()
    }

    /**
     * Rebuilds the tabs, pager, mediator and listener for one team. Custom tab views are set last
     * because attaching the mediator recreates the tabs from the adapter and would discard views
     * added earlier.
     */
    private fun setupTabs(selectedTeam: Team, restoreTabIndex: Int) {
        val tabList = arrayListOf(
            Tab.FIXTURES,
            Tab.RESULTS,
            Tab.TABLE,
            Tab.SQUAD
        )

        // These blank tabs are replaced when the mediator attaches further down.
        binding.tabs.removeAllTabs()
        repeat(tabList.size) {
            binding.tabs.addTab(binding.tabs.newTab())
        }

        val childFm = childFragmentManager
        val lc = lifecycle

        val adapter = PagerAdapter(
            fm = childFm,
            lc = lc,
            tabList = tabList,
            team = selectedTeam
        )

        // Swiping is turned off, so the page changes only when a tab is tapped.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.adapter = adapter

        // Restore the previously selected tab
        val safeIndex = restoreTabIndex.coerceIn(0, tabList.lastIndex)
        binding.viewpager.setCurrentItem(safeIndex, false)

        // Mediator with the tab labels
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabs, binding.viewpager) { tab, pos ->
            tab.text = tabList[pos].displayName
        }.also { it.attach() }

        // Ensure the tab highlight follows
        binding.tabs.getTabAt(safeIndex)?.select()

        // Removes the listener from the previous build so that rebuilding for another team does
        // not stack listeners.
        tabSelectedListener?.let { binding.tabs.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                lastSelectedTabIndex = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                lastSelectedTabIndex = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) { /* no-op */
            }

        }.also { binding.tabs.addOnTabSelectedListener(it) }
        val tabFont = Typeface.createFromAsset(
            mContext.assets,
            mContext.getString(R.string.sub_tab_font)
        )
        // After the mediator attaches, tabCount equals the size of tabList, so every position
        // indexes tabList safely.
        repeat(binding.tabs.tabCount) { pos ->
            addCustomTab(binding.tabs, tabList[pos].displayName, pos, tabFont)
        }
    }

    /**
     * Inflates with the tab layout as parent only for layout params; the view is attached by
     * assigning it as the tab's customView.
     */
    private fun addCustomTab(tabLayout: TabLayout, tab: String, index: Int, tabFont: Typeface) {
        val custom = layoutInflater.inflate(R.layout.custom_sub_tab, tabLayout, false)
        val textView = custom.findViewById<AppCompatTextView>(R.id.tab_text)
        textView.text = tab
        textView.setTypeface(tabFont, Typeface.NORMAL)
        tabLayout.getTabAt(index)?.customView = custom
    }

    /**
     * The closed spinner and the dropdown rows use separate layouts, and only the dropdown rows
     * show the check mark and divider.
     */
    class CustomSpinnerAdapter(                                                                         // This custom adapter holds the items.
        private val context: Context,
        private val assets: AssetManager?,
        private val resource: Int,
        private val dropdownResource: Int,
        private val items: List<String>,
    ) : ArrayAdapter<String>(context, resource, items) {

        private val inflater = LayoutInflater.from(context)                                             // Inflater for the spinner and drop-down layouts.
        private val customTypeface: Typeface =
            Typeface.createFromAsset(assets, context.getString(R.string.screen_title_font))             // Typeface property from fonts folder and access from list of fonts in string.xml.
        /**
         * With -1, no dropdown row shows a check until the fragment assigns an index.
         */
        var selectedIndex: Int = -1
            set(value) {
                // notifyDataSetChanged redraws the rows so the check mark follows the new index.
                field = value; notifyDataSetChanged()
            }                               // Remember which item is selected to be displayed in the spinner. Property updates the UI when the selection changes.

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {              // getView method is inflated and bound to custom layout for the spinner control.
            // Recycled views are reused, but the text and typeface are set on every bind so that a
            // reused view never keeps an earlier label.
            val view = (convertView ?: inflater.inflate(resource, parent, false)).also {
                it.findViewById<TextView>(android.R.id.text1).apply {                                    // Inflate the view then get the view by id from standard layout. In this case the id is "text1".
                    text = getItem(position)                                                            // This is the text displayed in the spinner control.
                    typeface = customTypeface                                                           // Apply the custom typeface.
                }
            }
            return view                                                                                 // Return the current view.
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {     // getView method is inflated and bound to custom layout for the DROP DOWN items only.
            val view = (convertView ?: inflater.inflate(dropdownResource, parent, false)).apply {
                val title = findViewById<TextView>(R.id.title)
                val check = findViewById<ImageView>(R.id.check)
                val divider = findViewById<View>(R.id.divider)
                title.typeface = customTypeface                                                         // Apply the custom typeface to the title.
                title.text = getItem(position)                                                          // This is the text displayed in the drop down items list.
                // Both visibilities are set in each direction because a recycled row may carry the
                // state of another position.
                check.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
                // Dividers: show for all but last
                divider.visibility = if (position == count - 1) View.GONE else View.VISIBLE
            }
            return view                                                                                 // Return the current view.
        }
    }

    /**
     * The enum's display names label the tabs through both the mediator and the custom tab views.
     */
    enum class Tab(val displayName: String) {
        FIXTURES("Fixtures"),
        RESULTS("Results"),
        TABLE("Tables"),
        SQUAD("Squad")
    }

    /**
     * Built with the child fragment manager and the fragment's lifecycle, so the page fragments
     * are nested under this fragment.
     */
    private inner class PagerAdapter(
        fm: FragmentManager,
        lc: Lifecycle,
        private val tabList: ArrayList<Tab>,
        private val team: Team
    ) : FragmentStateAdapter(fm, lc) {

        override fun getItemCount(): Int = tabList.size

        /**
         * A new Bundle is made for each page, so the list type added for fixtures or results never
         * reaches another page; Team must be Serializable to be stored under "TEAM".
         */
        override fun createFragment(position: Int): Fragment {
            // Use a clean bundle for each fragment to avoid cross-talk.
            val args = Bundle().apply {
                putSerializable("TEAM", team)
                putString("TEAM_ID", team.id)
            }

            // Position 1 maps to RESULTS and gives a ProMatchesFragment whose list type is the
            // RESULTS value.
            return when (tabList[position]) {
                Tab.FIXTURES -> ProMatchesFragment().apply {
                    arguments = args.apply {
                        putString("FIXTURE_LIST_TYPE", ProMatchesTypes.FIXTURES.type)
                    }
                }
                Tab.RESULTS -> ProMatchesFragment().apply {
                    arguments = args.apply {
                        putString("FIXTURE_LIST_TYPE", ProMatchesTypes.RESULTS.type)
                    }
                }
                Tab.TABLE -> ProTableFragment().apply {
                    arguments = args
                }
                Tab.SQUAD -> SquadFragment().apply {
                    arguments = args
                }
            }
        }

    }

    companion object {
        /**
         * One key is shared by onSaveInstanceState and onViewCreated.
         */
        private const val STATE_LAST_TAB_INDEX = "state:last_tab_index"
    }

}
