/*
 * Fills a compact horizontal live item with time, date, title, a live tag, a thumbnail and an
 * availability line. A tap anywhere opens the live tab of the videos area through MainActivity's
 * navigation handler. A null item leaves every view unchanged. Availability is computed only for
 * the two streamline data types, from their asset lists.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.live

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.Videos2LiveItemHorizontalBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2TabFragments

class LiveItemHorizontalViewHolder(private val binding: Videos2LiveItemHorizontalBinding,
                                   private val activity: FragmentActivity) : RecyclerView.ViewHolder(binding.root) {

    private val tag = this.javaClass.name

    fun bind(item: Videos2Data?) {
        item?.apply {
            // The cast throws ClassCastException at click time unless the activity is a
            // MainActivity.
            binding.root.setOnClickListener {
                (activity as MainActivity).navigationHandler.goToVideos2Tab(Videos2TabFragments.LIVE.text)
            }
            binding.time.text = getFormattedTime(activity)
            binding.date.text = getFormattedDate(activity) + " - "
            binding.title.text = title
            binding.liveTag.visibility = if (isLiveNow(activity)) View.VISIBLE else View.GONE
            // Asks for a 400x200 image and falls back to the image handler URL plus the configured
            // fallback key when none is returned.
            var imageUrl = getImageUrl(400, 200)
            if (imageUrl == null) {
                val config = Videos2Manager.getInstance(activity)
                    .videosProvider.config
                imageUrl = GcApiUrlsJvm.IMAGE_HANDLER_URL + config?.fallbackImageKey
            }
            Glide.with(activity).load(imageUrl).fitCenter().into(binding.thumbnail)
            // Check availability & set text accordingly
            binding.availability.text = ""
            // Any exception from the nested lookups is logged as a warning, and the availability
            // text stays the empty string set just before.
            try {
                val data = when (this) {
                    is StreamlineLiveVideos2Data -> this.streamlineVideoData
                    is StreamlineVideos2Data -> this.streamlineVideoData
                    else -> null
                }
                // Other data types yield null here, so their availability line stays empty.
                data?.attributes?.streamingData?.assetData?.apply {
                    var hasVideo = false
                    var hasAudio = false
                    // An asset counts only if it has an asset ID. For example, a video asset with
                    // an ID plus an audio asset with a null ID gives "Live video".
                    this.forEach { if (it.mediaType == "video" && it.assetID != null) hasVideo = true }
                    this.forEach { if (it.mediaType == "audio" && it.assetID != null) hasAudio = true }
                    val availabilitySentence = when {
                        hasVideo && hasAudio -> "Live video & audio"
                        hasVideo -> "Live video"
                        hasAudio -> "Live audio"
                        else -> null
                    }
                    // If neither video nor audio is found, the availability text is left
                    // empty.
                    availabilitySentence?.let { sentence ->
                        binding.availability.text = sentence
                    }
                }
            } catch (e: Exception) {
                Log.w(tag, e)
            }
        }
    }
}
