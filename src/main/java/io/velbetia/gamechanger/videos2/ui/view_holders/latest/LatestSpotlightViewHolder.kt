/*
 * Fills a spotlight row with one video. It reads an optional subtitle and a video ID from the
 * widget's JSON, asks the activity-scoped Videos2ViewModel for that video, and waits for a
 * response carrying the same ID as its tag. When that response arrives, it shows the video in a
 * horizontal list of one item, and clicks go to the outer callback. The current observer is kept
 * in a field so that the next bind removes it before adding a new one.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import io.velbetia.gamechanger.databinding.Videos2LatestSpotlightBinding
import io.velbetia.gamechanger.models.news.WidgetContent
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2VideoResponse
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestSpotlightAdapter

import org.json.JSONException

class LatestSpotlightViewHolder(private val binding: Videos2LatestSpotlightBinding,
                                private val activity: FragmentActivity?,
                                private val callback: Videos2LatestAdapter.ClickListener?) :
    RecyclerView.ViewHolder(binding.root), Videos2LatestSpotlightAdapter.ClickListener {

    private val TAG = "LatestSpotlightViewHold"

    /**
     * Kept so the next getVideoById call can remove this observer from the shared LiveData;
     * otherwise each rebind would add one more observer.
     */
    private var singleVideoObserver: Observer<Videos2VideoResponse>? = null

    fun bind(content: WidgetContent) {

        try {
            val customSubtitle: String? = content.rowData.widgetDataObject.
            optString("customSubtitle", null)
            // With a null fallback, a missing key gives null, while an explicit JSON null comes
            // back as the text "null", so both hide the title.
            if(customSubtitle.isNullOrEmpty() || customSubtitle == "null") {
                binding.title.visibility = View.GONE
            } else {
                binding.title.text = customSubtitle
                binding.title.visibility = View.VISIBLE
            }

            // getString throws JSONException when "videoID" is absent; the catch below then leaves
            // the list as it was, though the title has already been updated.
            val spotlightVideoID: String? = content.rowData.
            widgetDataObject.getString("videoID")
            spotlightVideoID?.let { getVideoById(it) }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onVideoClicked(data: Videos2Data) {
        // A spotlight holds a single video, so no related list is passed with the click.
        callback?.onVideoClicked(data, emptyList())
    }

    private fun getVideoById(videoID: String) {
        // With no activity, no request is made and the list is not filled.
        activity?.let {
            val factory = Videos2Manager.getInstance(it).videosProvider.viewModelFactory

            if (factory != null) {

                // The model is scoped to the activity, so every holder shares it and its
                // singleVideo LiveData; that is why the observer filters by tag.
                val model = ViewModelProvider(it, factory)
                    .get(Videos2ViewModel::class.java)

                model.getVideoById(videoID)
                singleVideoObserver?.let { old -> model.singleVideo.removeObserver(old) }
                val observer = Observer<Videos2VideoResponse> { videoResponse ->
                    if (videoResponse?.tag == videoID) {
                        addSingleVideo(videoResponse.data)
                    }
                }
                singleVideoObserver = observer
                model.singleVideo.observe(it, observer)
            }
        }
    }

    /**
     * Builds a fresh layout manager and adapter on each matching response, replacing whatever the
     * list showed before.
     */
    private fun addSingleVideo(video: Videos2Data) {
        val horizontalLayoutManagaer = LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL,false)
        binding.recycler.layoutManager = horizontalLayoutManagaer
        val singleVideoAdapter = Videos2LatestSpotlightAdapter(activity, this)
        singleVideoAdapter.addVideo(video)
        binding.recycler.adapter = singleVideoAdapter

        //make sure it snaps to center
        val snapHelper: SnapHelper = LinearSnapHelper()
        // attachToRecyclerView throws if a fling listener is already set, so clearing it lets a
        // snap helper be attached again on later responses.
        binding.recycler.onFlingListener = null
        snapHelper.attachToRecyclerView(binding.recycler)
    }
}
