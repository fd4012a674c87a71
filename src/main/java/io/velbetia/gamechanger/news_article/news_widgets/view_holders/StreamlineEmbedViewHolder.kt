/*
 * Shows an embedded video card in a news article list. bind reads a video id from the row's widget
 * JSON and asks the Videos2ViewModel, shared by every holder in the activity, to load it. It then
 * observes the single-video LiveData and keeps only responses whose tag matches that id. A
 * matching response fills the title and thumbnail and arms the overlay. Tapping the overlay passes
 * the video data to the provider's player fragment, which replaces the contents of R.id.frame.
 */
package io.velbetia.gamechanger.news_article.news_widgets.view_holders

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.NewsContentWidgetStreamlineEmbedBinding
import io.velbetia.gamechanger.models.news.NewsContent
import io.velbetia.gamechanger.news_article.NewsContentAdapter
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2VideoResponse
import org.json.JSONException

class StreamlineEmbedViewHolder(
    private val binding: NewsContentWidgetStreamlineEmbedBinding,
    private val mActivity: FragmentActivity,
    private val mContext: Context,
    private val mCallback: NewsContentAdapter.ClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private const val TAG = "StreamlineEmbedViewHold"
    }

    private var mVideoObserver: Observer<Videos2VideoResponse?>? = null

    fun bind(content: NewsContent) {
        // The overlay is shown again on every bind because a recycled holder may have hidden it
        // after an earlier tap.
        binding.overlay.visibility = View.VISIBLE
        try {
            val videoID = content.rowData.widgetDataObject.optString("id")

            // A missing or empty id skips loading, so the card keeps its title, thumbnail and
            // click listener from any earlier bind.
            if (!videoID.isNullOrEmpty()) {
                getVideoById(videoID)
            }

        } catch (e: JSONException) {
            Log.e(TAG, "Error parsing widget data", e)
        }

    }

    private fun getVideoById(videoID: String) {

        val videoProvider = Videos2Manager.getInstance(mActivity).videosProvider
        val vmFactory = videoProvider.viewModelFactory

        // Without a factory no view model is created and nothing loads.
        if (vmFactory != null) {
            // ViewModelProvider scoped to the activity returns the same instance to every holder,
            // so all holders share one singleVideo LiveData.
            val viewModel = ViewModelProvider(mActivity, vmFactory).get(Videos2ViewModel::class.java)
            // Removing this holder's previous observer stops a recycled holder from reacting to
            // the id it showed before.
            mVideoObserver?.let { viewModel.singleVideo.removeObserver(it) }
            viewModel.getVideoById(videoID)
            val observer = Observer { videos2VideoResponse: Videos2VideoResponse? ->
                videos2VideoResponse?.let {
                    // Because the LiveData is shared, it also carries responses requested by other
                    // holders, and the tag comparison keeps only this holder's video.
                    if (it.tag == videoID) {
                        handleVideo(it.data)
                    }
                }
            }
            mVideoObserver = observer
            // Using the activity as lifecycle owner keeps the observer alive until the activity is
            // destroyed or the next bind removes it.
            viewModel.singleVideo.observe(mActivity, observer)
        }
    }

    private fun handleVideo(data: Videos2Data?) {

        Log.d(TAG, "handleVideo: ${Gson().toJson(data)}")

        binding.title.text = data?.title

        Glide.with(mContext)
            .load(data?.getImageUrl(800, 450))
            .fitCenter()
            .into(binding.thumbnail)

        // The listener captures this response's data, so the tap plays whatever video was bound
        // last.
        binding.overlay.setOnClickListener {
            startVideo(data)
            binding.overlay.visibility = View.GONE
        }
    }

    private fun startVideo(video: Videos2Data?) {

        val videoProvider = Videos2Manager.getInstance(mActivity).videosProvider
        val videoPlayer = videoProvider?.playerFragment

        if (videoPlayer != null) {
            val args = Bundle()
            // The player reads its video, token and mode from these argument keys. This call marks
            // it as an embedded, non-live player with no token.
            args.putSerializable("VIDEO_DATA", (video))
            args.putSerializable("TOKEN", null)
            args.putBoolean("LIVE_PLAYER", false)
            args.putBoolean("EMBED_PLAYER", true)
            videoPlayer.arguments = args

            // If the activity is not an AppCompatActivity, the manager is null and no transaction
            // runs.
            val manager = (mActivity as? AppCompatActivity)?.supportFragmentManager
            val fragmentTransaction = manager?.beginTransaction()

            if (fragmentTransaction != null) {
                try {
                    // The same provider fragment instance is reused and replaces whatever
                    // currently sits in R.id.frame.
                    fragmentTransaction.replace(
                        R.id.frame,
                        videoPlayer
                    )?.commit()
                } catch (e: Exception) {
                    // Commit can throw, for example after the activity has saved its state, and
                    // the failure is only logged.
                    Log.w(TAG, "Failed to embed player fragment", e)
                }
            }
        }
    }
}
