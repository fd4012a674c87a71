/*
 * Shows a screen with a "News" tab and, unless the videos_tab_disabled resource is true, a "Video"
 * tab, each backed by a ViewPager2 page. The pager and the TabLayout follow each other through two
 * listeners, and the selected tab's text is restyled as selection changes. Creating the view also
 * starts background requests for news categories and video sections, and their parsed results are
 * saved through StorageUtil rather than shown here. The view binding exists only between
 * onCreateView and onDestroyView, so tab selections posted for later check it before touching
 * views.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.color.MaterialColors
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.FragmentNewsTvBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.models.NewsCategory
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.gamechanger.general.ParentTabsPagerAdapter

import org.json.JSONException

class NewsTvFragment: BaseFragment() {

    private var _binding: FragmentNewsTvBinding? = null

    private var startingTabName: String? = null

    /**
     * When true, only the "News" tab is built and the video feed is never requested.
     */
    private var videosTabDisabled = false

    /**
     * Defaults to the application context, so resources, fonts, storage and analytics calls do not
     * depend on the hosting activity.
     */
    var mContext: Context = GamechangerApplication.appContext

    /**
    * This property is only valid between onCreateView and
    * onDestroyView.
    */
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentNewsTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopMarginView(binding.toolbarViews)

        val args = arguments

        // With no arguments, the back button keeps whatever visibility the layout gives it.
        if (args != null) {
            startingTabName = args.getString("STARTING_TAB", null)
            val showBackButton = args.getBoolean("SHOW_BACK_BUTTON", true)
            if (showBackButton) {
                binding.toolbarBack.visibility = View.VISIBLE
                binding.toolbarBack.setOnClickListener {
                    onBackPressed()
                }
            } else {
                binding.toolbarBack.visibility = View.GONE
            }
        }

        // This is attached whether or not arguments exist, so a visible back button always calls
        // onBackPressed.
        binding.toolbarBack.setOnClickListener {
            onBackPressed()
        }

        videosTabDisabled = mContext.resources.getBoolean(R.bool.videos_tab_disabled)
        // The same array drives the tabs and the pager adapter, so positions match: 0 is "News"
        // and 1 is "Video".
        val tabNames = if (videosTabDisabled) arrayOf("News") else arrayOf("News", "Video")

        // Clearing first makes the tab count equal tabNames.size, which the custom-tab loop below
        // relies on.
        binding.tabs.removeAllTabs()

        for (n in tabNames.indices) {
            val tab: TabLayout.Tab = binding.tabs.newTab()
            binding.tabs.addTab(tab)
        }

        val font = Typeface.createFromAsset(mContext.assets, mContext.getString(R.string.main_tab_font))
        val tabView = binding.tabs
        val tabCount = tabView.tabCount
        // The selection listener below looks up R.id.tab_text inside each tab's custom view, so
        // tabs without one are only switched, not restyled.
        for (n in 0 until tabCount) {
            addCustomTab(
                    mContext,
                    font,
                    tabView,
                    tabNames,
                    n,
                    0)
        }

        val tabsAdapter = ParentTabsPagerAdapter(
                lifecycle,
                mContext,
                childFragmentManager,
                tabNames
        )

        binding.viewpager.adapter = tabsAdapter

        binding.tabs.tabMode = TabLayout.MODE_FIXED

        // Swiping is off, so pages change only through tab selection or selectTabIndex.
        binding.viewpager.isUserInputEnabled = false
        // Pager-to-tab sync. Selecting a tab that is already selected only reaches the empty
        // onTabReselected, so the two listeners do not call each other forever.
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabs.selectTab(binding.tabs.getTabAt(position))
            }
        })

        binding.tabs.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView != null) {
                    val tabText = customView.findViewById<AppCompatTextView>(R.id.tab_text)!!
                    tabText.setTypeface(font, Typeface.NORMAL)
                    tabText.setTextColor(MaterialColors.getColor(mContext, R.attr.main_tab_text_on,
                        ContextCompat.getColor(mContext, R.color.main_tab_text_on)))
                }

                // Passing false jumps straight to the page without a scroll animation.
                binding.viewpager.setCurrentItem(tab.position, false)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView != null) {
                    val tabText = customView.findViewById<AppCompatTextView>(R.id.tab_text)!!
                    tabText.setTypeface(font, Typeface.NORMAL)
                    tabText.setTextColor(MaterialColors.getColor(mContext, R.attr.main_tab_text_off,
                        ContextCompat.getColor(mContext, R.color.main_tab_text_off)))
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Both requests run on every view creation, and their responses are only stored, not
        // applied to this screen.
        getNewsCategories()

        if (!videosTabDisabled) {
            getVideosFeed()
        }
    }

    /**
     * A delay of 0 still runs the selection after the current main-thread message. If the view has
     * been destroyed by then, the _binding check skips it. An out-of-range index gives a null tab,
     * so nothing is selected.
     */
    fun selectTabIndex(index: Int) {
        Log.d(TAG, "GO TO TAB - $index")
        Handler(Looper.getMainLooper()).postDelayed({
            if (_binding != null) {
                binding.tabs.getTabAt(index)?.select()
            }
        }, 0)
    }

    /**
     * Works the same way as selectTabIndex and acts on the same top-level tabs.
     */
    fun selectSubTabIndex(index: Int) {
        Log.d(TAG, "GO TO TAB - $index")
        Handler(Looper.getMainLooper()).postDelayed({
            if (_binding != null) {
                binding.tabs.getTabAt(index)?.select()
            }
        }, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until onCreateView runs again.
        _binding = null
    }

    private fun getNewsCategories() {

        val httpBuilder = Uri.Builder()
        httpBuilder.encodedPath(GcApiUrlsJvm.NEWS_CATEGORIES_URL)

        val url = httpBuilder.build().toString()

        Log.d(TAG, url)

        val jsonObjectRequest =
            JsonObjectRequest(
                Request.Method.GET, url, null,
                { response ->
                    Log.d(TAG, response.toString())

                    if (response != null) {
                        try {
                            // "body" holds a JSON array of categories, encoded as a string, so it is
                            // parsed a second time with Gson. A missing key or malformed array is
                            // only logged, and nothing is saved.
                            val body = response.getString("body")
                            val gson = Gson()
                            val itemsList: List<NewsCategory>? =
                                gson.fromJson(body, object : TypeToken<List<NewsCategory>>() {})

                            val storage = StorageUtil.getInstance(mContext)
                            if (itemsList != null) {
                                storage.saveNewsCategories(itemsList)
                            } else {
                                Log.e(TAG, "error parsing: $response")
                            }
                        } catch (e: JsonSyntaxException) {
                            Log.e(TAG, "error parsing: $response", e)
                        } catch (e: JSONException) {
                            Log.e(TAG, "error parsing: $response", e)
                        }
                    }

                },
                { e -> Log.d(TAG, e.toString()) })
        // This request waits up to 20 seconds per attempt, while the video feed request waits 5.
        val socketTimeout = 20000 //20 seconds
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        OkHttpAdapter.enqueueRequest(jsonObjectRequest)
    }

    private fun getVideosFeed() {

        val httpBuilder = Uri.Builder()
        httpBuilder.encodedPath(mContext.getString(R.string.stream_amg_video_sections))

        val url = httpBuilder.build().toString()
        Log.d(TAG, url)

        val jsonObjectRequest =
            JsonObjectRequest(
                Request.Method.GET, url, null,
                { response ->
                    Log.d(TAG, response.toString())
                    val gson = Gson()
                    // The whole response object is mapped onto VideoFeed, unlike the categories
                    // call, which parses only its "body" field.
                    val videoSections: VideoFeed? = gson.fromJson(response.toString(), VideoFeed::class.java)

                    val storage = StorageUtil.getInstance(mContext)
                    storage.saveVideoSections(videoSections!!)
                },
                { e -> Log.d(TAG, e.toString()) })
        val socketTimeout = 5000 //5 seconds
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        OkHttpAdapter.enqueueRequest(jsonObjectRequest)
    }

    override fun onResume() {
        super.onResume()
        // Sent with no parameters each time the fragment resumes, including on returning from
        // another screen.
        AnalyticsManager.getInstance(mContext).sendEvent("News_TV_Screen_Views", null)
    }

    companion object {
        private const val TAG = "NewsTvFragment"
    }
}
