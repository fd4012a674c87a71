/*
 * Builds a matchday screen from one of three bundled JSON layouts, chosen by the user's segment,
 * then adds a collapsible list of today's games and a two-tab news and video pager. onViewCreated
 * either waits for the view model's segment LiveData (logged-in user with an ID) or passes null
 * straight to getMatchdayDataBySegment. That method parses the layout and calls
 * displayMatchDayData, which fills a two-column grid, then starts loadTodaysGames and loadLatest.
 * The featured fixture read from StorageUtil feeds both the grid widgets and the today's-games
 * request, and showTodaysGames keeps the expand and collapse state between taps.
 */
package io.velbetia.gamechanger.my_matchday.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.commons_move_me.ExpandCollapse
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.ActivityMyMatchdayBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.user_segments.UserSegmentData
import io.velbetia.gamechanger.my_matchday.models.MatchdayData
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.todays_games.ProMatchCentreTodaysGamesAdapter
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderContentFragment
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import java.io.InputStreamReader
import java.util.Locale

class MyMatchdayFragment : BaseFragment() {

    private lateinit var binding: ActivityMyMatchdayBinding
    /**
     * With false, the first tap runs the collapse branch; the flag is flipped after every tap, so
     * taps alternate between collapse and expand.
     */
    private var showTodaysGames = false

    val TAG = this::class.simpleName
    /**
     * Application context, not the fragment's, used for resources, assets, layout managers and
     * storage.
     */
    private var mContext: Context = GamechangerApplication.appContext

    /**
     * The Factory gets a new ProMatchCentreRepository, and viewModels scopes the resulting view
     * model to this fragment.
     */
    private val viewModel: MyMatchdayViewModel by viewModels {
        MyMatchdayViewModel.Factory(
            ProMatchCentreRepository()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityMyMatchdayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarBack.setOnClickListener {
            onBackPressed()
        }

        var userSegmentData: UserSegmentData? = null
        var userID: String?

        when {
            LoginManager.getAuthMethod(mContext).isUserLoggedIn -> {
                userID = LoginManager.getAuthMethod(mContext).getUserID()

                if (userID != null) {
                    viewModel.getUserSegmentByID(userID)
                    // Every emission reruns getMatchdayDataBySegment, rebuilding the grid adapter,
                    // the today's-games section and the tab pager.
                    viewModel.userSegmentData.observe(viewLifecycleOwner) { userSegmentData ->
                        getMatchdayDataBySegment(userSegmentData)
                    }

                } else {
                    // build the un-logged in version.
                    getMatchdayDataBySegment(userSegmentData)
                }
            }
            else -> {
                // build the un-logged in version.
                getMatchdayDataBySegment(userSegmentData)
            }
        }
    }

    /**
     * Get the values from the associated JSON file based on the users segment
     */
    private fun getMatchdayDataBySegment(userSegmentData: UserSegmentData?) {
        // The spinner stays on while the JSON is read and parsed; displayMatchDayData switches it
        // off and disables pull-to-refresh again.
        binding.swipeRefresh.isEnabled = true
        binding.swipeRefresh.isRefreshing = true
        // Example: a segment named " GA-Matchday-Attendee " becomes "ga-matchday-attendee" and
        // selects mmd_general_admission.
        val segmentName = segmentNameOrNull(userSegmentData)

        // A null name or any unmatched name falls through to mmd_digital.
        val rawResId = when (segmentName) {
            "ga-matchday-attendee" -> R.raw.mmd_general_admission
            "premium-matchday-attendee" -> R.raw.mmd_hospitality
            else -> R.raw.mmd_digital
        }

        // runCatching turns any exception from opening or parsing the chosen resource into the
        // fallback below.
        val matchdayData = runCatching {
            // Can throw IOException (resource stream), or JsonSyntaxException/JsonParseException
            mContext.resources.openRawResource(rawResId).use { stream ->
                Gson().fromJson<MatchdayData>(
                    InputStreamReader(stream).readText(),
                    object : TypeToken<MatchdayData>() {}.type
                )
            }
        }.getOrElse { ex ->
            Log.e(TAG, "Failed to parse matchday JSON for segment=$segmentName. Falling back to digital.", ex)
            // The fallback read is not wrapped, so an exception while reading or parsing
            // mmd_digital propagates to the caller.
            val json = mContext.resources.openRawResource(R.raw.mmd_digital).use { stream ->
                InputStreamReader(stream).readText()
            }
            Gson().fromJson<MatchdayData>(json, object : TypeToken<MatchdayData>() {}.type)
        }

        displayMatchDayData(matchdayData, userSegmentData)
    }

    /**
     * Returns normalized segment name or null if missing.
     */
    private fun segmentNameOrNull(userSegmentData: UserSegmentData?): String? {
        // Only the first segment in the list is used; a null at any step of the chain returns
        // null.
        val name = userSegmentData
            ?.data
            ?.relationships
            ?.segments
            ?.data
            ?.firstOrNull()
            ?.attributes
            ?.name
            ?: return null

        // Locale.ROOT keeps lowercasing independent of the device language, so the comparisons
        // above match on every locale.
        return name.trim().lowercase(Locale.ROOT)
    }

    /**
     * Build up the MMD screen with the data
     */
    private fun displayMatchDayData(
        matchdayData: MatchdayData,
        userSegmentData: UserSegmentData?
    ) {
        val activity = requireActivity()
        val myMatchdayAdapter = MyMatchdayAdapter(activity, userSegmentData)

        val gridLayoutManager = GridLayoutManager(mContext, 2)
        // Button rows take one of the two columns so two buttons sit side by side; every other
        // view type spans both columns. Example: header, button, button lays out as a full-width
        // header followed by one row of two buttons.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (myMatchdayAdapter.getItemViewType(position) == MyMatchdayAdapter.ViewType.BUTTON.ordinal) {
                    1
                } else {
                    2
                }
            }
        }
        binding.recycler.layoutManager = gridLayoutManager
        binding.recycler.adapter = myMatchdayAdapter

        // The screen can be rebuilt on each segment emission; without this guard a new decoration
        // would be added each time and its offsets would stack.
        if (binding.recycler.itemDecorationCount == 0) {
            binding.recycler.addItemDecoration(MyMatchdayRecyclerDecoration(mContext, 2))
        }

        Log.d(TAG, "displayMatchDayData binding.recycler.itemDecorationCount: ${binding.recycler.itemDecorationCount}");


        // The featured match can be null; the adapter still gets its widgets, but today's games
        // are then skipped.
        val fixture = StorageUtil.getInstance(mContext).featuredMatch
        myMatchdayAdapter.addWidgets(fixture, matchdayData)

        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefresh.isEnabled = false

        loadTodaysGames(fixture)
        loadLatest()
    }

    private fun loadTodaysGames(fixture: Fixture?) {
        fixture?.let {
            // Match, season and team IDs are passed as strings, while competitionID is passed
            // unchanged.
            viewModel.loadTodaysGames(
                it.matchID.toString(),
                it.seasonID.toString(),
                it.activeTeamID.toString(),
                it.competitionID
            )

            // Only a successful, non-empty result shows the section; loading, error and empty
            // results leave it as it is.
            viewModel.todaysGames.observe(viewLifecycleOwner) { result ->
                if (result is Resource.Success && !result.data.isNullOrEmpty()) {
                    // Get todays games
                    displayTodaysGames(fixture, result.data)
                }
            }
        }
    }

    private fun displayTodaysGames(fixture: Fixture, data: List<Fixture>) {
        // The container becomes visible here and nowhere else in this fragment.
        binding.todayGamesContainer.visibility = View.VISIBLE
        val adapter = ProMatchCentreTodaysGamesAdapter(
            fixture,
            data,
            true
        )

        binding.todaysGamesRecycler.layoutManager = LinearLayoutManager(mContext)
        binding.todaysGamesRecycler.adapter = adapter

        // The listener is replaced each time this runs, while showTodaysGames keeps its value
        // across rebuilds.
        binding.todayGamesButton.setOnClickListener {
            if (showTodaysGames) {
                ExpandCollapse.expand(binding.todaysGamesRecycler, null)
                binding.todayGamesButton.icon =
                    ContextCompat.getDrawable(mContext, R.drawable.ic_chevron_up)
            } else {
                ExpandCollapse.collapse(binding.todaysGamesRecycler, null)
                binding.todayGamesButton.icon =
                    ContextCompat.getDrawable(mContext, R.drawable.ic_chevron_down)
            }
            showTodaysGames = !showTodaysGames
        }
    }

    private fun loadLatest() {
        // These titles are also the keys TabsWidgetAdapter.createFragment switches on; renaming
        // one without changing the matching branch makes that page throw.
        val tabs = arrayListOf("Latest News", "Video")
        binding.tabs.removeAllTabs()
        for (i in tabs.indices) {
            binding.tabs.addTab(binding.tabs.newTab())
        }

        val newsListWidget = createListWidget(ContentWidgetTypes.NEWS_LIST.textValue)
        val videoListWidgetContent = createListWidget(ContentWidgetTypes.VIDEO_LIST.textValue)

        val activity = requireActivity()
        val adapter = TabsWidgetAdapter(activity, tabs, newsListWidget, videoListWidgetContent)
        binding.viewpager.adapter = adapter
        // With two pages, a limit of one keeps both pages created while the other is shown.
        binding.viewpager.offscreenPageLimit = 1
        // attach rebuilds the tabs from the adapter's item count and calls this lambda once per
        // position to set each title.
        TabLayoutMediator(
            binding.tabs, binding.viewpager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabs[position]
        }.attach()
        val tabFont =
            Typeface.createFromAsset(mContext.assets, mContext.getString(R.string.sub_tab_font))
        // The custom views are set after attach so they land on the tabs the mediator created;
        // index i matches the order of the tabs list.
        for (i in 0 until binding.tabs.tabCount) {
            addCustomTab(binding.tabs, tabs[i], i, tabFont)
        }
    }

    /**
     * Example output:
     * {"query":{"pageSize":5,"featured":false,"queryType":"search","offset":0},"title":""}, since
     * JsonObject keeps insertion order.
     */
    private fun createListWidget(widgetType: String): ArrayList<WidgetContent> {

        // search json payload if using search query
        val queryObj = JsonObject()
        queryObj.addProperty("pageSize", 5)
        queryObj.addProperty("featured", false)
        queryObj.addProperty("queryType", "search")
        queryObj.addProperty("offset", 0)

        val contentJson = JsonObject()
        contentJson.add("query", queryObj)
        contentJson.addProperty("title", "")

        // Only the widget type is given to the constructor; the search query travels in
        // jsonDataString.
        val widgetContent = WidgetContent(
            null,
            null,
            widgetType,
            null,
            null,
            null
        )

        widgetContent.jsonDataString = contentJson.toString()

        // A one-element ArrayList is returned because the pager hands it to putParcelableArrayList
        // under the "CONTENT" key.
        val widgetContentList = ArrayList<WidgetContent>()
        widgetContentList.add(widgetContent)

        return widgetContentList
    }

    private fun addCustomTab(tabLayout: TabLayout, tab: String, index: Int, tabFont: Typeface) {
        val customTabView =
            layoutInflater.inflate(R.layout.custom_sub_tab, tabLayout, false) as View
        // The !! throws if custom_sub_tab has no tab_text view.
        val customTabTextView = customTabView.findViewById<AppCompatTextView>(R.id.tab_text)!!
        customTabTextView.text = tab

        customTabTextView.setTypeface(tabFont, Typeface.NORMAL)
        // getTabAt returns null for an index outside the tab count, and then no custom view is
        // set.
        tabLayout.getTabAt(index)?.customView = customTabView
    }

    /**
     * Built on the activity, so the pager's fragments are managed by the activity's fragment
     * manager and lifecycle; each page gets the list of one widget.
     */
    inner class TabsWidgetAdapter(
        activity: FragmentActivity,
        private val tabs: ArrayList<String>,
        private val newsListWidget: ArrayList<WidgetContent>,
        private val videoTabContent: ArrayList<WidgetContent>,
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            val args = Bundle()
            // Pages are chosen by title rather than position, and each gets a new
            // ScreenBuilderContentFragment with its widget list under "CONTENT".
            when (tabs[position]) {
                "Latest News" -> {
                    val newContentFragment = ScreenBuilderContentFragment()
                    args.putParcelableArrayList("CONTENT", newsListWidget)
                    newContentFragment.arguments = args
                    return newContentFragment
                }

                "Video" -> {
                    val videoListFragment = ScreenBuilderContentFragment()
                    args.putParcelableArrayList("CONTENT", videoTabContent)
                    videoListFragment.arguments = args
                    return videoListFragment
                }

                else -> {
                    // Any title other than the two handled above ends here with an exception.
                    throw IndexOutOfBoundsException("fragment not found")
                }
            }
        }
    }
}
