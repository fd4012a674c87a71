/*
 * Shows a list of Videos2Data items inside one video widget, using a single layout chosen from the
 * widget's widgetStyle.size. All three layouts are read into the same VideoItemViewHolder, so
 * binding is the same whatever the size. Each row gets a title, a duration and a centre-cropped
 * thumbnail, and a tap hands the video and the activity to ScreenBuilderClicks.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.videos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.databinding.ContentWidgetVideoItemBinding
import io.velbetia.gamechanger.databinding.ContentWidgetVideoItemCoverBinding
import io.velbetia.gamechanger.databinding.ContentWidgetVideoItemSmallCoverBinding
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderClicks
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.videos2.models.Videos2Data

/**
 * The videos of a VideoList or VideoCarousel widget, drawn as the video item its size names (small:
 * a small cover, cover, or the standard card); a tap plays the video.
 */
class VideoContentAdapter(
    private val data: List<Videos2Data>,
    private val widgetContent: WidgetContent?,
    private val activity: FragmentActivity?
) : RecyclerView.Adapter<VideoContentAdapter.VideoItemViewHolder>() {

    /**
     * Holds the three views directly rather than a binding, which lets the three layouts share one
     * holder. Each layout must therefore provide image, title and duration views.
     */
    class VideoItemViewHolder(itemView: View, val image: ImageView, val title: TextView, val duration: TextView) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Gives every position the same type. Unlike the news adapter, the small size gives the small
     * cover layout whether the widget is a list or a carousel. Any other size, or none, gives the
     * standard item.
     */
    override fun getItemViewType(position: Int): Int = when (widgetContent?.widgetStyle?.size) {
        ContentWidgetTypes.VIDEO_ITEM.SMALL.textValue -> +ContentWidgetTypes.VIDEO_ITEM.SMALL
        ContentWidgetTypes.VIDEO_ITEM.COVER.textValue -> +ContentWidgetTypes.VIDEO_ITEM.COVER
        else -> +ContentWidgetTypes.VIDEO_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            +ContentWidgetTypes.VIDEO_ITEM.SMALL -> ContentWidgetVideoItemSmallCoverBinding.inflate(inflater, parent, false)
                .let { VideoItemViewHolder(it.root, it.image, it.title, it.duration) }
            +ContentWidgetTypes.VIDEO_ITEM.COVER -> ContentWidgetVideoItemCoverBinding.inflate(inflater, parent, false)
                .let { VideoItemViewHolder(it.root, it.image, it.title, it.duration) }
            else -> ContentWidgetVideoItemBinding.inflate(inflater, parent, false)
                .let { VideoItemViewHolder(it.root, it.image, it.title, it.duration) }
        }
    }

    override fun onBindViewHolder(holder: VideoItemViewHolder, position: Int) {
        val video = data[position]
        holder.title.text = video.title
        holder.duration.text = video.duration
        // The thumbnail is requested at 640 by 360, a 16:9 frame. Glide.with(View) ties the load
        // to the lifecycle of that view's host.
        Glide.with(holder.image).load(video.getImageUrl(IMAGE_WIDTH, IMAGE_HEIGHT)).centerCrop().into(holder.image)
        // The listener is set on every bind and replaces the previous one, so a recycled row
        // always opens its current video.
        holder.itemView.setOnClickListener { ScreenBuilderClicks.onVideoClicked(video, activity) }
    }

    override fun getItemCount() = data.size

    private companion object {
        const val IMAGE_WIDTH = 640
        const val IMAGE_HEIGHT = 360
    }
}
