/*
 * Drives a RecyclerView of news from a flat list of ViewType entries, each holding its own payload
 * and a view-type number. Callers add rows with the add methods, and each one tells the
 * RecyclerView about the insertion. onCreateViewHolder turns the number into a layout and holder,
 * and onBindViewHolder casts the entry at that position back to its subtype and passes the payload
 * to the holder's bind. Clicks on news rows and on the sponsor logo go out through the
 * NewsTabListener passed to the constructor.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.NewsHorizontalBinding
import io.velbetia.gamechanger.databinding.NewsItemBinding
import io.velbetia.gamechanger.helpers.SponsorManager
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.versions.gamechanger.player_profile.StorytellerMomentsViewHolder

class NewsAdapter(private val mContext: Context, private val mCallback: NewsAdapter.NewsTabListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface NewsTabListener {
        fun onNewsItemClicked(v: View, item: News)

        fun SponsorClicked(link: String?)
    }

    /**
     * Each number must match a branch in onCreateViewHolder: 0 horizontal, 1 header, 2 item, 4
     * moments. 3, like any other value, falls to the empty layout.
     */
    sealed class ViewType(val number: Int) {
        data class HORIZONTAL(val items: List<News>) : ViewType(0)
        data class HEADER(val title: String) : ViewType(1)
        data class ITEM(val item: News) : ViewType(2)
        class EMPTY_SECTION() : ViewType(3)
        data class STORYTELLER_MOMENTS_SECTION(val collection: String): ViewType(4)
    }

    private val TAG = this::class.simpleName

    /**
     * List order is display order, and every adapter position indexes straight into this list.
     */
    private val data: MutableList<ViewType> = mutableListOf()
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null

    /**
     * Returns the entry's own number, so RecyclerView reuses holders only between rows of the same
     * kind.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].number
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleText: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.news_header_title)!!
        var sponsorContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.sponsor_container)!!
        var sponsorSupportingText: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.sponsor_supporting_text)!!
        var sponsorLogo: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.sponsor_logo)!!

        fun bind(title: String) {
            titleText.text = title

            //sponsor
            val sl = SponsorManager.getInstance(mContext).getSponsorLocation("newsListing_App")
            // The sponsor is shown only when the "newsListing_App" location exists, its active
            // flag equals 1 and its first sponsor is non-null. In every other case the container's
            // visibility is left as the layout or an earlier bind set it.
            if (sl != null) {
                if (sl.getActive() != null && sl.getActive() == 1) {
                    if (sl.getSponsors() != null && sl.getSponsors()!!.size > 0 && sl.getSponsors()!![0] != null) {
                        sponsorContainer.setVisibility(View.VISIBLE)
                        if (sl.getSponsors()!![0].supportingText != null) {
                            sponsorSupportingText.text = sl.getSponsors()!![0].supportingText
                        }
                        if (sl.getSponsors()!![0].imageKey != null) {
                            // The image key is added directly after IMAGE_HANDLER_URL, with no
                            // size segment, unlike the news images below.
                            Glide.with(mContext)
                                    .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + sl.getSponsors()!![0].imageKey)
                                    .fitCenter()
                                    .into(sponsorLogo)
                        }
                        if (sl.getSponsors()!![0].link != null) {
                            // The listener reads the first sponsor's link again when the click
                            // happens, not when bind runs.
                            sponsorLogo.setOnClickListener(View.OnClickListener {
                                mCallback.SponsorClicked(sl.getSponsors()!![0].link)
                            })
                        }
                    }
                }
            }
        }
    }

    inner class ItemViewHolder(private val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: News) {
            binding.newsItemTitle.text = item.postTitle

            val formatString = binding.root.context.resources.getString(R.string.news_date_format)
            // The string resource chooses the style. If it contains "elapsed", the date shows as
            // relative time from getTimeElapsed; otherwise formatNewsDate formats it.
            if (formatString.contains("elapsed")) {
                binding.newsItemDate.text = DateUtil.getTimeElapsed(item.publishedDateTime)
            } else {
                binding.newsItemDate.text = DateUtil.formatNewsDate(item.publishedDateTime)
            }

            binding.newsItemCategory.text = item.newsCategory
            // imageData takes priority even when its key is null, which gives null instead of
            // falling back to featuredImageId. For example, key "abc" becomes IMAGE_HANDLER_URL +
            // "/320x180/abc", and featuredImageId 42 with no imageData becomes IMAGE_HANDLER_URL +
            // "42.jpg".
            val image: String? = when {
                item.imageData != null -> if (item.imageData!!.key != null) "${GcApiUrlsJvm.IMAGE_HANDLER_URL}/320x180/${item.imageData!!.key}" else null
                item.featuredImageId != null -> "${GcApiUrlsJvm.IMAGE_HANDLER_URL}${item.featuredImageId}.jpg"
                else -> null
            }
            Log.d(TAG, "bind: $image")
            // A null image URL is still passed to Glide's load.
            Glide.with(binding.root.context).load(image).fitCenter().into(binding.newsItemImage)
            binding.root.setOnClickListener {
                // The listener receives the image view as v, not the whole row.
                mCallback.onNewsItemClicked(binding.newsItemImage, item)
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun addHorizontal(items: List<News>) {
        data.add(ViewType.HORIZONTAL(items))
        /**
         * After the append, size - 1 is the index of the new row.
         */
        notifyItemInserted(data.size - 1)
    }

    fun addHeader(title: String) {
        data.add(ViewType.HEADER(title))
        notifyItemInserted(data.size - 1)
    }

    fun addItem(item: News) {
        data.add(ViewType.ITEM(item))
        notifyItemInserted(data.size - 1)
    }

    fun addMoments(collection: String) {
        Log.e(TAG, "added moments  \'${collection}\'; data is ${data.size} items: {${data.joinToString(", ") { it::class.simpleName?:"nul"}}} ")
        // Only the first entry is checked, so the section is skipped only when a moments section
        // is already at the top.
        if(data.isNotEmpty() && (data[0] is ViewType.STORYTELLER_MOMENTS_SECTION)){
            return
        }else {
            Log.i(TAG, "actually doing it")
            // Inserting at index 0 moves every existing row down by one, and notifyItemInserted(0)
            // lets the RecyclerView move them too.
            data.add(0, ViewType.STORYTELLER_MOMENTS_SECTION(collection))
            notifyItemInserted(0)
        }
    }

    fun addEmptySection() {
        data.add(ViewType.EMPTY_SECTION())
        notifyItemInserted(data.size - 1)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = NewsHorizontalBinding.inflate(inflater, parent, false)
                // Unlike the other holders, the horizontal holder receives the adapter's context
                // and listener directly.
                HorizontalViewHolder(binding, mContext, mCallback)
            }
            1 -> {
                val view = inflater.inflate(R.layout.news_header, parent, false)
                HeaderViewHolder(view)
            }
            2 -> {
                val binding = NewsItemBinding.inflate(inflater, parent, false)
                ItemViewHolder(binding)
            }
            4 -> {
                // The ComposeView receives the parent's ViewModelStoreOwner, so composables inside
                // the moments holder get view models from that same owner.
                val view = ComposeView(parent.context).apply {
                    setViewTreeViewModelStoreOwner(parent.findViewTreeViewModelStoreOwner())
                }
                StorytellerMomentsViewHolder(view)

            }
            else -> {
                val view = inflater.inflate(R.layout.news_empty_category, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each cast depends on getItemViewType and onCreateViewHolder pairing every holder class
        // with one ViewType subtype. If the two disagree, the cast throws ClassCastException.
        when (viewHolder) {
            is HorizontalViewHolder -> {
                val obj = data[position] as ViewType.HORIZONTAL
                viewHolder.bind(obj.items)
            }
            is HeaderViewHolder -> {
                val obj = data[position] as ViewType.HEADER
                viewHolder.bind(obj.title)
            }
            is ItemViewHolder -> {
                val obj = data[position] as ViewType.ITEM
                viewHolder.bind(obj.item)
            }
            is StorytellerMomentsViewHolder -> {
                val obj = data[position] as ViewType.STORYTELLER_MOMENTS_SECTION
                viewHolder.bind(obj.collection)
            }
            is EmptyViewHolder -> {
                // nothing to bind
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Pending callbacks are removed only when both the handler and the runnable are set. This
        // stops anything already posted from running after the adapter is detached.
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable!!)
        }
    }
}
