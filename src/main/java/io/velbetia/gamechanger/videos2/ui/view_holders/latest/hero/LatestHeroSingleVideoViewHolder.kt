/*
 * Fills a horizontal, snapping carousel with up to five featured videos parsed from a hero
 * widget's JSON. If the widget turns autoplay on, it also drives a row of progress bars that
 * advance the carousel. bind parses the items and passes them to addVideosToCarousel, which
 * installs the layout manager, the adapter and the snap helper. It then either adds a line-pager
 * decoration when autoplay is off, or builds the progress bars and a scroll listener when it is
 * on. startIndicatorCountdown chains CountDownTimers through the shared currentCountdown,
 * currentIndicatorPosition and indicatorMap; scrolling, attaching and detaching the view cancel or
 * restart that chain.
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
import com.google.gson.JsonSyntaxException
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2LatestHeroSingleBinding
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

/**
 * RecyclerView ViewHolder for the latest hero single video carousel
 */
class LatestHeroSingleVideoViewHolder(
    private val binding: Videos2LatestHeroSingleBinding,
    private val context: Context,
    private val callback: Videos2LatestAdapter.ClickListener?
) : RecyclerView.ViewHolder(binding.root),
    Videos2LatestHeroCarouselAdapter.ClickListener {

    /**
     * Stored by bind so addVideosToCarousel can read heroMode and the autoplay flags from
     * widgetDataObject.
     */
    private var heroContent: Videos2HeroContent? = null
    /**
     * The full parsed list, which can hold more than the five items shown. Clicks pass it to the
     * callback, and a reattach uses it to restart the countdown.
     */
    private var relatedVids: List<Videos2Data>? = null

    /**
     * Maps carousel index 0 to 4 to its progress bar, and stays empty when autoplay is off. Once
     * it is filled, later calls to addVideosToCarousel return early, so the bars are built at most
     * once per holder.
     */
    private val indicatorMap: MutableMap<Int, LinearProgressIndicator> = mutableMapOf()

    // This variable is used to store the current index of the LinearProgressIndicator (Carousel Indicator)
    private var currentIndicatorPosition = 0
    /**
     * startIndicatorCountdown overwrites this reference without cancelling it, so callers cancel
     * the running timer first; otherwise two timers would both increment the same bar.
     */
    private var currentCountdown: CountDownTimer? = null

    // This variable is used to store the real index of the RecyclerView
    // This is used to determine if should scroll to position or smooth scroll to position
    private var realIndex = 0

    // Tick interval in milliseconds for the featured videos autoplay (one tick per percent of progress)
    private var featuredVideosAutoplayTime: Int = 50

    /**
     * Kept per holder instance. Each addVideosToCarousel call replaces it, and the scroll
     * listener reads this holder's current manager.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    companion object {
        /**
         * Log tag used by the Log.d calls below.
         */
        private const val TAG = "LatestHeroSingleVideoVi"
    }

    init {
        // Detaching cancels the timer so it stops ticking for an off-screen row. Reattaching
        // starts it again from the current bar's existing progress instead of from zero.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val videos = relatedVids
                // Only resumes when autoplay bars were built and a list has been bound.
                if (indicatorMap.isNotEmpty() && videos != null) {
                    currentCountdown?.cancel()
                    startIndicatorCountdown(videos)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                currentCountdown?.cancel()
            }
        })
    }

    /**
     * Each element of selectedFeaturedVideos holds a "data" string that Gson parses into
     * StreamlineContent, plus an optional "image" string used as a custom thumbnail. Parsed items
     * are wrapped as StreamlineVideos2Data and passed to addVideosToCarousel.
     */
    fun bind(heroContent: Videos2HeroContent) {
        this.heroContent = heroContent
        try {
            val gson = Gson()
            val videoList: MutableList<Videos2Data> = mutableListOf()
            // If this key is missing the carousel is left unpopulated; an item that fails to
            // parse is skipped.
            val selectedFeaturedVideos = heroContent.widgetDataObject?.getJSONArray("selectedFeaturedVideos")

            // A missing widgetDataObject gives a null array, which means zero iterations and an
            // empty carousel.
            for (i in 0 until (selectedFeaturedVideos?.length() ?: 0)) {
                try {
                    val featuredVideo = selectedFeaturedVideos?.getJSONObject(i)

                    // parse streamlineContent
                    val streamlineContent = gson.fromJson(
                        featuredVideo?.getString("data"),
                        StreamlineContent::class.java
                    )
                    // The image is applied only when the flag is exactly true. If attributes is
                    // null, the safe call skips the assignment.
                    if (featuredVideo?.getBoolean("customThumbnail") == true) {
                        val image = gson.fromJson(
                            featuredVideo.getString("image"),
                            ImageData::class.java
                        )
                        streamlineContent.attributes?.customThumbnail = image
                    }

                    videoList.add(StreamlineVideos2Data(streamlineContent))
                } catch (err: JsonSyntaxException) {
                    err.printStackTrace()
                } catch (err: JSONException) {
                    err.printStackTrace()
                }
            }
            addVideosToCarousel(videoList)
        } catch (err: JSONException) {
            err.printStackTrace()
        }
    }

    /**
     * Adds Videos2Data object list to carousel recycler view
     */
    private fun addVideosToCarousel(videos2DataList: List<Videos2Data>) {
        relatedVids = videos2DataList
        // A new manager is created on every bind and assigned to the field that the scroll
        // listener reads.
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recycler.layoutManager = linearLayoutManager

        val adapter = Videos2LatestHeroCarouselAdapter(context, this, heroContent?.heroMode)
        // Only the first five videos become carousel items; for example, seven parsed videos give
        // five items.
        for (i in 0 until 5) {
            when (videos2DataList.size > i) {
                true -> adapter.addHeroSingle(videos2DataList[i])
                else -> Unit
            }
        }
        binding.recycler.adapter = adapter

        val snapHelper: SnapHelper = LinearSnapHelper()
        // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws
        // IllegalStateException if the RecyclerView already has one, which would happen on a
        // rebind.
        binding.recycler.onFlingListener = null
        snapHelper.attachToRecyclerView(binding.recycler)

        var hasAutoPlay = false
        try {
            hasAutoPlay = heroContent?.widgetDataObject?.getBoolean("hasAutoPlay") ?: false
            // The setting is multiplied by 10 to give the tick interval in milliseconds, and a
            // full bar takes 100 ticks. So "5" gives 50 ms ticks and 5000 ms per slide. If either
            // key is missing, the catch keeps the earlier values.
            featuredVideosAutoplayTime =
                (heroContent?.widgetDataObject?.getString("featuredVideosAutoplayTime")
                    ?.toInt() ?: 0) * 10
        } catch (err: Exception) {
            Log.d(TAG, "hasAutoPlayError: $err")
        }
        Log.d(TAG, "addVideosToCarousel: $featuredVideosAutoplayTime")

        // Returns early when the bars already exist from a previous bind or when autoplay is off;
        // only the autoplay-off case changes the views.
        if (indicatorMap.isNotEmpty() || !hasAutoPlay) {
            if (!hasAutoPlay) {
                binding.progressContainer.visibility = View.GONE
                // Iterates downward so that removing a decoration doesn't shift the indices still
                // to be visited. This stops decorations from stacking up on rebinds.
                for (d in binding.recycler.itemDecorationCount - 1 downTo 0) {
                    if (binding.recycler.getItemDecorationAt(d) is LinePagerIndicatorDecoration) {
                        binding.recycler.removeItemDecorationAt(d)
                    }
                }
                binding.recycler.addItemDecoration(
                    LinePagerIndicatorDecoration(
                        context,
                        false,
                        darkMode = heroContent?.heroMode != null && heroContent?.heroMode == "dark"
                    )
                )
            }
            return
        }

        // Converts 32dp and 8dp to pixels; the 8dp value is used as the left margin between bars,
        // not as a bar height.
        val width = 32 * context.resources.displayMetrics.density
        val height = 8 * context.resources.displayMetrics.density
        // An exact "dark" match is checked before any heroMode containing "club"; every other
        // value, including null, gets the default color.
        val indicatorColor = if (heroContent?.heroMode != null && heroContent?.heroMode == "dark") {
            ContextCompat.getColor(context, R.color.videos2_carousel_indicator_progress_dark)
        } else if (heroContent?.heroMode != null && heroContent?.heroMode?.contains("club") == true) {
            ContextCompat.getColor(context, R.color.videos2_carousel_indicator_progress_club)
        } else {
            ContextCompat.getColor(context, R.color.videos2_carousel_indicator_progress)
        }

        // One indicator is built per video shown, at most five.
        for (i in 0 until minOf(videos2DataList.size, 5)) {
            val progressIndicator =
                LayoutInflater.from(context)
                    .inflate(R.layout.videos2_carousel_progress_bar, null) as LinearProgressIndicator
            progressIndicator.setIndicatorColor(indicatorColor)
            binding.progressContainer.addView(progressIndicator)

            // These are the params assigned by addView, so width and height are changed after the
            // bar is added to the container.
            val params = progressIndicator.layoutParams
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            params.width = width.toInt()
            progressIndicator.layoutParams = params
            indicatorMap[i] = progressIndicator

            // Only the first bar has no left margin, so the gaps fall between bars.
            if (i == 0) {
                continue
            } else {
                // add margin to progress indicator
                setMargins(progressIndicator, height.toInt(), 0, 0, 0)
            }
        }

        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Also fires on every frame of the autoplay's own smooth scroll. Restarting there is
            // harmless, because startIndicatorCountdown resumes from the bar's current progress.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // check if no item is completely visible
                if (linearLayoutManager?.findFirstCompletelyVisibleItemPosition() == -1) {
                    currentCountdown?.cancel()
                    return
                }

                if (linearLayoutManager?.findFirstCompletelyVisibleItemPosition() != currentIndicatorPosition) {
                    indicatorMap[currentIndicatorPosition]?.progress = 0
                }
                realIndex = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
                // The position is reduced modulo the list size; for example, position 3 with four
                // videos gives bar 3.
                currentIndicatorPosition = (linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0) % videos2DataList.size
                currentCountdown?.cancel()
                startIndicatorCountdown(videos2DataList)

            }
        })
        // Start the first countdown
        startIndicatorCountdown(videos2DataList)
    }

    /**
     * Does nothing unless the view's params support margins.
     */
    private fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /**
     * Notifies calling activity that a hero carousel item has been clicked
     */
    override fun onVideoClicked(videoData: Videos2Data) {
        // Sends the whole parsed list, not only the five items shown.
        callback?.onVideoClicked(videoData, relatedVids ?: emptyList())
    }

    /**
     * The remaining duration is (100 − current progress) × interval. For example, progress 40 with
     * 50 ms ticks gives 60 × 50 = 3000 ms, or about 60 ticks. If no bar exists at the index, the
     * full 100 ticks are used.
     */
    fun startIndicatorCountdown(videos2DataList: List<Videos2Data>) {
        try {
            val progressIndicator = indicatorMap[currentIndicatorPosition]
            val progress = 100 - (progressIndicator?.progress ?: 0)

            val countdownTime = (progress * featuredVideosAutoplayTime).toLong() // Calculate the remaining time
            // Create a CountDownTimer
            currentCountdown = object : CountDownTimer(countdownTime, featuredVideosAutoplayTime.toLong()) {
                override fun onTick(millisUntilFinished: Long) {
                    // Update progress in onTick
                    indicatorMap[currentIndicatorPosition]?.incrementProgressBy(1)
                }

                override fun onFinish() {
                    // Countdown finishing triggers the next countdown
                    indicatorMap[currentIndicatorPosition]?.progress = 0 // Reset the finished indicator
                    // Wraps after the last bar; with five bars, index 4 goes back to 0.
                    currentIndicatorPosition = if (currentIndicatorPosition == indicatorMap.size - 1) 0 else currentIndicatorPosition + 1

                    // Move the carousel to the next item
                    if (realIndex > videos2DataList.size) {
                        // Jumps without animation when realIndex is beyond the list size;
                        // otherwise it scrolls smoothly to the next item.
                        binding.recycler.scrollToPosition(currentIndicatorPosition)
                    } else {
                        binding.recycler.smoothScrollToPosition(currentIndicatorPosition)
                    }


                    // Each finished countdown starts the next one, so autoplay keeps looping until
                    // a scroll or detaching the view cancels it.
                    startIndicatorCountdown(videos2DataList)
                }
            }
            currentCountdown?.start() // Start the CountDownTimer

        } catch (err: Exception) {
            // Any failure while creating or starting the timer is only logged, and autoplay stops.
            Log.d(TAG, "startIndicatorCountdown: ${err.message}")
        }
    }

}
