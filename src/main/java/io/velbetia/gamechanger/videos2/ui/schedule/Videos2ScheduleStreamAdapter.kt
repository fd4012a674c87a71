/*
 * Lists the streams of one event, one row each, bound through data binding. A row with no title of
 * its own shows the parent event's title, and its icon tells audio from video.
 */
package io.velbetia.gamechanger.videos2.ui.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2ScheduleStreamItemBinding
import io.velbetia.gamechanger.videos2.models.Videos2Data

/**
 * The streams of a live event (its video and audio), each handed to onClick when tapped.
 */
class Videos2ScheduleStreamAdapter(
    private val parentEvent: Videos2Data?,
    private val streams: List<Videos2Data?>,
    private val onClick: (Videos2Data?) -> Unit
) : RecyclerView.Adapter<Videos2ScheduleStreamAdapter.StreamViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StreamViewHolder(Videos2ScheduleStreamItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) = holder.bind(streams[position])

    override fun getItemCount() = streams.size

    inner class StreamViewHolder(private val binding: Videos2ScheduleStreamItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(stream: Videos2Data?) {
            binding.video = stream
            // Applies the bindings immediately so that the fallback title set next is written
            // after them.
            binding.executePendingBindings()
            if (stream?.title.isNullOrEmpty()) binding.streamTitle.text = parentEvent?.title
            // Only an assetMediaType of exactly "audio" gets the audio icon; anything else,
            // including null, gets the play icon.
            binding.streamIcon.setImageResource(if (stream?.assetMediaType == "audio") R.drawable.videos2_ic_audio else R.drawable.ic_video_play)
            binding.root.setOnClickListener { onClick(stream) }
        }
    }
}
