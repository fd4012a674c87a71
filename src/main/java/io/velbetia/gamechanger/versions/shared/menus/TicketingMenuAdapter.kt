/*
 * Backs a RecyclerView of ticketing categories, each drawn either as a large image tile or as a
 * compact icon row. Callers append links with addItem or addHamburgerItem, and each call records
 * the new index in one of two position sets. getItemViewType later looks up the position in those
 * sets to choose which layout onCreateViewHolder inflates and which holder binds it. A tap on any
 * row hands its link to the OnClickListener given at construction.
 */
package io.velbetia.gamechanger.versions.shared.menus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.models.TicketingLink

import java.util.ArrayList
import java.util.TreeSet

class TicketingMenuAdapter(private val mContext: Context,
                           private val mCallback: OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Links in insertion order; an index in this list is the adapter position that the two type
     * sets refer to.
     */
    private val mData: MutableList<Any>
    /**
     * Positions added through addItem. Indices are only ever appended and never removed, so a
     * position lands in at most one of the two sets.
     */
    private val TYPE_ITEM_SET: TreeSet<Int>
    private val TYPE_HAMBURGER_SET: TreeSet<Int>

    init {
        this.mData = ArrayList()
        this.TYPE_ITEM_SET = TreeSet<Int>()
        this.TYPE_HAMBURGER_SET = TreeSet<Int>()
    }

    /**
     * notifyDataSetChanged runs after every single add, so adding n links triggers n full
     * refreshes of the list.
     */
    fun addItem(item: TicketingLink) {
        mData.add(item)
        TYPE_ITEM_SET.add(mData.size - 1)
        notifyDataSetChanged()
    }
    fun addHamburgerItem(item: TicketingLink) {
        mData.add(item)
        TYPE_HAMBURGER_SET.add(mData.size - 1)
        notifyDataSetChanged()
    }

    /**
     * A position found in neither set gets -1 from getItemViewType and reaches the AssertionError
     * below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TYPE_ITEM -> {
                val itemView = layoutInflater.inflate(R.layout.ticketing_item, parent, false)
                return ItemViewHolder(itemView)
            }

            TYPE_HAMBURGER -> {
                val hamburgerView = layoutInflater.inflate(R.layout.ticketing_hamburger_item, parent, false)
                return HamburgerItemViewHolder(hamburgerView)
            }

            else -> throw AssertionError("unhandled viewType: $viewType")
        }
    }

    /**
     * Both branches cast the stored entry to TicketingLink; mData only receives entries through
     * the two add methods, which take TicketingLink.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_ITEM -> {
                val itemHolder = holder as ItemViewHolder
                val ticketingLink = mData[position] as TicketingLink
                itemHolder.bind(ticketingLink)
            }

            TYPE_HAMBURGER -> {
                val hamburgerItemHolder = holder as HamburgerItemViewHolder
                val ticketingLink = mData[position] as TicketingLink
                hamburgerItemHolder.bind(ticketingLink)
            }
        }
    }

    /**
     * The tile set is checked first. For example, after addItem(a) and then addHamburgerItem(b),
     * position 0 yields TYPE_ITEM and position 1 yields TYPE_HAMBURGER.
     */
    override fun getItemViewType(position: Int): Int {
        return if (TYPE_ITEM_SET.contains(position)) {
            TYPE_ITEM
        } else if (TYPE_HAMBURGER_SET.contains(position)) {
            TYPE_HAMBURGER
        } else {
            -1
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Large tile holding an image, the category name and an optional gradient overlay.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: AppCompatImageView
        private val name: AppCompatTextView
        private val gradient: AppCompatImageView

        init {
            image = itemView.findViewById<AppCompatImageView>(R.id.ticket_category_image)!!
            name = itemView.findViewById<AppCompatTextView>(R.id.ticket_category_name)!!
            gradient = itemView.findViewById<AppCompatImageView>(R.id.ticket_category_gradient)!!
        }

        /**
         * Chooses between an image layout and a text-only layout. When an image load starts, the
         * name is pinned bottom-left; otherwise the image is cleared, the name is centered and the
         * gradient is hidden. Holders are recycled, so each branch removes the layout rules the
         * other branch adds.
         */
        fun bind(category: TicketingLink) {
            android.util.Log.d(TAG, "bind: 1")
            val categoryName = category.category
            name.text = categoryName
            if (category.image != null) {
                android.util.Log.d(TAG, "bind: 2")
                if (category.image.key != null) {
                    Glide.with(itemView.context)
                        .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + "800x450/" + category.imageKey)
                        .into(image)
                } else if (category.imageKey.length > 0) {
                    Glide.with(itemView.context)
                        .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + "800x450/" + category.imageKey)
                        .into(image)
                } else {
                    // Cancels any pending or earlier Glide load, so a recycled holder does not
                    // keep showing another category's image.
                    Glide.with(itemView.context).clear(image)
                    // addRule(rule, 0) removes a rule, so these lines center the name and undo the
                    // bottom-left anchoring used by the image layout.
                    val layoutParams = name.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    name.layoutParams = layoutParams
                    gradient.visibility = View.GONE
                    itemView.setOnClickListener(View.OnClickListener { mCallback.onCategorySelected(category) })
                    // The early return skips the image-layout block at the end of bind.
                    return
                }
            } else if (category.imageKey.length > 0) {
                android.util.Log.d(TAG, "bind: 3")
                android.util.Log.d(TAG, GcApiUrlsJvm.IMAGE_HANDLER_URL + "800x450/" + category.imageKey)
                Glide.with(itemView.context)
                    .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + "800x450/" + category.imageKey)
                    .into(image)
            } else {
                android.util.Log.d(TAG, "bind: 4")
                Glide.with(itemView.context).clear(image)
                val layoutParams = name.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                name.layoutParams = layoutParams
                gradient.visibility = View.GONE
                itemView.setOnClickListener(View.OnClickListener { mCallback.onCategorySelected(category) })
                return
            }
            // Reached only after a Glide load has started: the name is anchored bottom-left and
            // centering is removed.
            val layoutParams = name.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            name.layoutParams = layoutParams
            // When the flag is off, the gradient's visibility is left untouched.
            if (itemView.resources.getBoolean(R.bool.ticketing_item_gradient)) {
                gradient.visibility = View.VISIBLE
            }
            itemView.setOnClickListener(View.OnClickListener { mCallback.onCategorySelected(category) })
        }
    }

    /**
     * Compact row with an icon and a name; bind always hides the dot view.
     */
    inner class HamburgerItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: AppCompatImageView
        private val name: AppCompatTextView
        private val dot: AppCompatTextView

        init {
            image = itemView.findViewById<AppCompatImageView>(R.id.ticket_category_image)!!
            name = itemView.findViewById<AppCompatTextView>(R.id.ticket_category_name)!!
            dot = itemView.findViewById<AppCompatTextView>(R.id.ticket_category_dot)!!
        }

        fun bind(category: TicketingLink) {
            val categoryName = category.category
            name.text = categoryName
            image.visibility = View.VISIBLE
            dot.visibility = View.GONE
            // Unlike the tiles, the icon URL has no size segment: IMAGE_HANDLER_URL is followed
            // directly by iconImageKey.
            Glide.with(itemView.context)
                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + category.iconImageKey)
                .into(image)
            itemView.setOnClickListener(View.OnClickListener { mCallback.onCategorySelected(category) })
        }
    }

    /**
     * Both holders pass the bound link, so the argument is non-null when it comes from this
     * adapter.
     */
    interface OnClickListener {
        fun onCategorySelected(category: TicketingLink?)
    }

    companion object {
        private val TAG = "TicketingMenuAdapter"
        /**
         * These are the view type codes getItemViewType returns; it returns -1 for a position in
         * neither set.
         */
        private val TYPE_ITEM = 0
        private val TYPE_HAMBURGER = 1
    }
}
