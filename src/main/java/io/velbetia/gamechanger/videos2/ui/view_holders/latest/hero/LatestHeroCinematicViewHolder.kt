/*
 * Turns a hero widget's JSON list of featured videos into a horizontal, snapping carousel. When
 * autoplay is on, it also runs one progress bar per slide, driven by a chain of CountDownTimers
 * that move the carousel forward. bind parses each entry and hands the list to
 * addVideosToCarousel, which builds the adapter, the bars and a scroll listener, then calls
 * startIndicatorCountdown. The timer, the scroll listener and the attach listener all read and
 * write currentIndicatorPosition, indicatorMap and currentCountdown. Without autoplay, a line
 * pager decoration is shown instead of the bars.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2LatestHeroCinematicBinding
import io.velbetia.gamechanger.helpers.LinePagerIndicatorDecoration
import io.velbetia.gamechanger.models.news.ImageData
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2HeroContent
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestHeroCarouselAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LatestHeroCinematicViewHolder(
    private val binding: Videos2LatestHeroCinematicBinding,
    private val context: Context,
    private val callback: Videos2LatestAdapter.ClickListener?
) : RecyclerView.ViewHolder(binding.root), Videos2LatestHeroCarouselAdapter.ClickListener {
    companion object {
        private const val TAG: String = "LatestHeroCarouselViewH"
    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    private var mAdapter: Videos2LatestHeroCarouselAdapter? = null
    private var relatedVids: List<Videos2Data>? = null
    private var heroContent: Videos2HeroContent? = null
    /**
     * Milliseconds per 1% of bar progress; addVideosToCarousel sets it to the configured value
     * times ten, so "5" gives 50 ms per tick and 100 ticks, or 5000 ms per slide.
     */
    private var featuredVideosAutoplayTime: Int = 50
    private var currentCountdown: CountDownTimer? = null
    private var currentIndicatorPosition: Int = 0
    /**
     * Keys are carousel positions 0 to 4; the bars are built only while this map is empty, so a
     * later bind reuses the existing bars.
     */
    private val indicatorMap: HashMap<Int, LinearProgressIndicator> = hashMapOf()
    /**
     * Holds the last first-fully-visible adapter position; onFinish compares it with the list size
     * to choose between a jump and a smooth scroll.
     */
    private var realIndex: Int = 0

    init {
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val vids = relatedVids
                // On reattach, the timer restarts only if one was created before and bars exist;
                // it resumes from the active bar's current progress rather than from zero.
                if (currentCountdown != null && vids != null && indicatorMap.isNotEmpty()) {
                    currentCountdown?.cancel()
                    startIndicatorCountdown(vids)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Stops the ticks while off screen; the bar keeps its progress, so reattaching
                // continues from there.
                currentCountdown?.cancel()
            }
        })
    }

    fun bind(heroContent: Videos2HeroContent) {
        this.heroContent = heroContent
        try {
            val gson = Gson()
            val videos2DataList = ArrayList<Videos2Data>()
            // getJSONArray throws when the key is missing, and the catch below then skips
            // addVideosToCarousel entirely; a null widgetDataObject instead gives length 0 and an
            // empty carousel.
            val featuredVideos: JSONArray? = heroContent.widgetDataObject?.getJSONArray("selectedFeaturedVideos")
            val length = featuredVideos?.length() ?: 0
            for (index in 0 until length) {
                val featuredVideo: JSONObject? = featuredVideos?.getJSONObject(index)
                val streamlineData = gson.fromJson(featuredVideo?.getString("data"), StreamlineContent::class.java)
                // getBoolean throws if "customThumbnail" is absent, and that abandons the whole
                // bind, not just this entry.
                if (featuredVideo?.getBoolean("customThumbnail") == true) {
                    streamlineData.attributes?.customThumbnail = gson.fromJson(featuredVideo.getString("image"), ImageData::class.java)
                }
                videos2DataList.add(StreamlineVideos2Data(streamlineData!!))
            }

            addVideosToCarousel(videos2DataList)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun addVideosToCarousel(videos2DataList: List<Videos2Data>) {
        relatedVids = videos2DataList
        // A fresh layout manager is created on every bind; the scroll listener and the timer read
        // it through this field.
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recycler.layoutManager = linearLayoutManager
        mAdapter = Videos2LatestHeroCarouselAdapter(context, this, heroContent?.heroMode)
        // Only the first five videos are shown in the carousel
        for (i in 0 until 5) {
            if (videos2DataList.size > i) {
                mAdapter?.addHeroCinematic(videos2DataList[i])
            }
        }
        binding.recycler.adapter = mAdapter
        val snapHelper: SnapHelper = LinearSnapHelper()
        // attachToRecyclerView throws IllegalStateException if an OnFlingListener is already set,
        // so the one left by an earlier bind is cleared first.
        binding.recycler.onFlingListener = null
        snapHelper.attachToRecyclerView(binding.recycler)

        var hasAutoPlay = false

        try {
            hasAutoPlay = heroContent?.widgetDataObject?.getBoolean("hasAutoPlay") ?: false
            // hasAutoPlay is assigned before the time is parsed, so a non-numeric time throws
            // after autoplay is already true and leaves the previous value (50 at first).
            featuredVideosAutoplayTime = (heroContent?.widgetDataObject?.getString("featuredVideosAutoplayTime")?.toInt() ?: 0) * 10
        } catch (e: Exception) {
            Log.d(TAG, "hasAutoPlayError: $e")
        }

        // If bars already exist and autoplay is on, neither branch runs, and the earlier bars and
        // scroll listener stay in place.
        if (indicatorMap.isEmpty() && hasAutoPlay && videos2DataList.isNotEmpty()) {
            val widthDp = 32 // Desired width in dp
            val marginDp = 8  // Desired margin in dp

            // Convert dp to pixels for width and margin
            val scale = context.resources.displayMetrics.density
            // For example, a density of 2.0 gives bars 64 px wide with 16 px gaps.
            val widthPixels = (widthDp * scale).toInt()
            val marginPixels = (marginDp * scale).toInt()
            var trackColored = ContextCompat.getColor(context, R.color.videos2_carousel_indicator_progress)
            // "dark" must match exactly, while any mode containing "club" qualifies; all other
            // modes keep the default colour.
            if (heroContent?.heroMode != null) {
                if (heroContent?.heroMode == "dark") {
                    trackColored = ContextCompat.getColor(context, R.color.videos2_carousel_indicator_progress_dark)
                } else if (heroContent?.heroMode?.contains("club") == true) {
                    trackColored = ContextCompat.getColor(context, R.color.videos2_carousel_indicator_progress_club)
                }
            }

            // One bar per shown slide, capped at five to match the adapter.
            for (i in 0 until minOf(videos2DataList.size, 5)) {
                // Inflate a new LinearProgressIndicator instance
                val progressIndicator = LayoutInflater.from(context).inflate(
                    R.layout.videos2_carousel_progress_bar,
                    null
                ) as LinearProgressIndicator
                progressIndicator.setIndicatorColor(trackColored)

                // A view inflated with a null parent has no layoutParams until it is added, so
                // adding it first lets the next line read the container's generated params.
                binding.progressContainer.addView(progressIndicator)

                // Define custom LinearLayout.LayoutParams for each progress indicator
                val layoutParams = progressIndicator.layoutParams
                layoutParams.width = widthPixels
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT

                // Apply the custom LayoutParams to the progress indicator
                progressIndicator.layoutParams = layoutParams

                // Set a margin for all but the first progress indicator
                if (i != 0) {
                    // setMargins only applies the margin when the container's params are
                    // MarginLayoutParams.
                    setMargins(progressIndicator, marginPixels, 0, 0, 0)
                }
                indicatorMap[i] = progressIndicator
            }

            binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // -1 means no item is fully visible, which happens mid-swipe, so the timer is
                    // paused in the else branch.
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
                        val currentVisibleItem: Int = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

                        // Empties the bar of the slide being left, so it starts from zero when
                        // that slide comes back.
                        if (currentVisibleItem != currentIndicatorPosition) {
                            indicatorMap[currentIndicatorPosition]?.progress = 0
                        }
                        realIndex = currentVisibleItem
                        // The modulo keeps the position inside the list; for example, position 7
                        // with 5 videos gives 2.
                        currentIndicatorPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition() % videos2DataList.size
                        currentCountdown?.cancel()
                        // Every scroll callback with a fully visible item restarts the timer, but
                        // the remaining time is derived from current progress, so the bar
                        // continues rather than resetting.
                        startIndicatorCountdown(videos2DataList)
                    } else {
                        currentCountdown?.cancel()
                    }
                }
            })
            startIndicatorCountdown(videos2DataList)
        } else if (!hasAutoPlay) {
            binding.progressContainer.visibility = View.GONE
            // Removes all decorations so that repeated binds do not stack pager lines.
            while (binding.recycler.itemDecorationCount > 0) {
                binding.recycler.removeItemDecorationAt(0)
            }
            binding.recycler.addItemDecoration(LinePagerIndicatorDecoration(context, true, (heroContent?.heroMode != null && heroContent?.heroMode == "dark")))
        }
    }

    private fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.setMargins(left, top, right, bottom)
            view.requestLayout() // This is important to apply the changes.
        }
    }

    fun startIndicatorCountdown(videos2DataList: List<Videos2Data>) {
        try {
            val currentIndicator: LinearProgressIndicator? = indicatorMap[currentIndicatorPosition]
            // Percent left on the active bar; for example, progress 40 at 50 ms gives 60 × 50 =
            // 3000 ms, ticking every 50 ms.
            val currentProgress: Int = 100 - (currentIndicator?.progress ?: 0)
            val totalMillisInFuture: Long = (currentProgress * featuredVideosAutoplayTime).toLong()

            currentCountdown = object : CountDownTimer(totalMillisInFuture, featuredVideosAutoplayTime.toLong()) {
                override fun onTick(millisUntilFinished: Long) {
                    // The position is read on each tick, so after a scroll changes it, ticks go to
                    // the new bar.
                    val activeIndicator: LinearProgressIndicator? = indicatorMap[currentIndicatorPosition]
                    activeIndicator?.incrementProgressBy(1)
                }

                override fun onFinish() {
                    // Reset the progress of the indicator that just finished
                    indicatorMap[currentIndicatorPosition]?.progress = 0

                    // Increment the position or reset it if it's the last indicator
                    val lastIndex = indicatorMap.size - 1
                    // Wraps back to the first bar after the last one.
                    currentIndicatorPosition = if (currentIndicatorPosition == lastIndex) 0 else currentIndicatorPosition + 1

                    // Past the end of the list, the carousel jumps without animation; otherwise it
                    // animates to the next slide.
                    if (realIndex > videos2DataList.size) {
                        binding.recycler.scrollToPosition(currentIndicatorPosition)
                    } else {
                        binding.recycler.smoothScrollToPosition(currentIndicatorPosition)
                    }

                    // Start the next countdown
                    startIndicatorCountdown(videos2DataList)
                }
            }
            currentCountdown?.start()
        } catch (e: Exception) {
            Log.d(TAG, "startIndicatorCountdown: ${e.message}")
        }
    }

    override fun onVideoClicked(videoData: Videos2Data) {
        // Passes an empty list when the carousel has not been filled yet.
        callback?.onVideoClicked(videoData, relatedVids ?: listOf())
    }
}
