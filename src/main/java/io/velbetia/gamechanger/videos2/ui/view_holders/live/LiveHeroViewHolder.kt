/*
 * Fills a live hero item from either a large or a small layout binding, one class for both. The
 * title, thumbnail, description and more views are picked by checking the binding's runtime type.
 * bind stores the item, fills the shared views, then calls handleData, which subclasses override.
 * The watch and listen containers are captured before handleData runs so that subclasses can wire
 * them. A tap on the root expands or collapses the description through ExpandCollapse, which calls
 * back into Expanded and Collapsed to relabel the more button.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.live

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.commons_move_me.ExpandCollapse
import io.velbetia.gamechanger.databinding.Videos2LiveHeroLargeBinding
import io.velbetia.gamechanger.databinding.Videos2LiveHeroSmallBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.Videos2Data

/** Hero item for live content; subclasses handle the data and the watch/listen buttons. */
open class LiveHeroViewHolder(private val binding: ViewBinding, val mContext: Context, val clickListener: (Videos2Data, String) -> Unit) :
    RecyclerView.ViewHolder(binding.root), ExpandCollapse.ExpandCollapseListener {

    /**
     * True while the description is shown expanded; it flips on every tap and is reset only when
     * an item without a description is bound.
     */
    private var expanded = false
    var watchContainer: RelativeLayout? = null
    var listenContainer : RelativeLayout? = null
    var data: Videos2Data? = null

    /**
     * Each view getter returns null for any binding other than the two hero layouts, so every
     * update through it is skipped.
     */
    private fun getTitleView(): AppCompatTextView? {
        return when (binding) {
            is Videos2LiveHeroLargeBinding -> binding.title
            is Videos2LiveHeroSmallBinding -> binding.title
            else -> null
        }
    }

    private fun getThumbnailView(): AppCompatImageView? {
        return when (binding) {
            is Videos2LiveHeroLargeBinding -> binding.thumbnail
            is Videos2LiveHeroSmallBinding -> binding.thumbnail
            else -> null
        }
    }

    private fun getDescriptionView(): AppCompatTextView? {
        return when (binding) {
            is Videos2LiveHeroLargeBinding -> binding.description
            is Videos2LiveHeroSmallBinding -> binding.description
            else -> null
        }
    }

    private fun getMoreButton(): AppCompatTextView? {
        return when (binding) {
            is Videos2LiveHeroLargeBinding -> binding.more
            is Videos2LiveHeroSmallBinding -> binding.more
            else -> null
        }
    }

    private fun setBindingOption(data: Videos2Data?) {
        getTitleView()?.text = data?.title
        // Asks for a 600x400 image; a null item or a null URL falls back to the image handler URL
        // plus the configured fallback key.
        var imageKey = data?.getImageUrl(600, 400)
        if (data == null || imageKey == null) {
            val config = Videos2Manager.getInstance(
                mContext
            ).videosProvider.config
            imageKey = GcApiUrlsJvm.IMAGE_HANDLER_URL +
                    config?.fallbackImageKey
        }
        getThumbnailView()?.let {
            Glide.with(GamechangerApplication.appContext).load(imageKey).fitCenter().into(it)
        }
        // The containers are reassigned on every bind so that a recycled holder points at its
        // current binding's views.
        when (binding) {
            is Videos2LiveHeroLargeBinding -> {
                watchContainer = binding.watchContainer
                listenContainer = binding.listenContainer
            }
            is Videos2LiveHeroSmallBinding -> {
                watchContainer = binding.watchContainer
                listenContainer = binding.listenContainer
            }
        }
        // A null or empty description takes the run branch. That branch hides the more button,
        // clears the text and drops the click listener, so a recycled holder keeps no earlier
        // item's toggle.
        data?.description?.takeIf { it.isNotEmpty() }?.let {
            getDescriptionView()?.text = it
            getMoreButton()?.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                getDescriptionView()?.let { description ->
                    if (expanded) ExpandCollapse.collapse(description, this)
                    else ExpandCollapse.expand(description, this)
                    // ExpandCollapse reports back through Expanded or Collapsed on this holder,
                    // which sets the more label to Less or More.
                    expanded = !expanded
                }
            }
        } ?: run {
            getMoreButton()?.visibility = View.GONE
            getDescriptionView()?.text = null
            binding.root.setOnClickListener(null)
            expanded = false
        }
    }

    /**
     * The order matters: data is stored and the shared views and containers are set before
     * handleData, so overrides can rely on them.
     */
    fun bind(data: Videos2Data?) {
        this.data = data
        setBindingOption(data)
        handleData(data)
    }

    override fun Expanded() {
        getMoreButton()?.text = "Less"
    }

    override fun Collapsed() {
        getMoreButton()?.text = "More"
    }

    /**
     * These are no-op defaults that subclasses may override.
     */
    open fun setupVideoButton(): Unit = Unit
    open fun setupAudioButton(): Unit = Unit
    open fun handleData(data: Videos2Data?) = Unit

    companion object {
        private const val TAG = "LiveHeroViewHolder"
    }
}
