/*
 * Adapter for social network links that are appended one at a time with addItem. Each row shows
 * the capitalised category name and, when one exists, a drawable named from the category, looked
 * up by name at bind time. A row tap passes its link to the callback.
 */
package io.velbetia.gamechanger.versions.shared.menus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.databinding.SocialLinkItemBinding
import io.velbetia.gamechanger.models.SocialLink

/**
 * The social network links, one row each, with the network's icon (drawable ic_social_<category>)
 * when the app has one.
 */
class SocialLinksAdapter(
    private val mContext: Context,
    private val mCallback: OnClickListener
) : RecyclerView.Adapter<SocialLinksAdapter.ItemViewHolder>() {

    interface OnClickListener {
        fun onItemSelected(socialLink: SocialLink?)
    }

    /**
     * Only ever appended to; nothing here removes items.
     */
    private val mData = ArrayList<SocialLink>()

    fun addItem(item: SocialLink) {
        mData.add(item)
        // Notifies only the new last position, so existing rows are not rebound.
        notifyItemInserted(mData.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(SocialLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val link = mData[position]
        // Only the first letter is changed: "facebook" becomes "Facebook".
        holder.binding.socialLinkName.text = link.category.replaceFirstChar { it.uppercase() }
        // Category "Tik Tok" looks up "ic_social_tik_tok"; getIdentifier returns 0 when there is
        // no such drawable.
        val icon = mContext.resources.getIdentifier("ic_social_" + link.category.lowercase().replace(' ', '_'), "drawable", mContext.packageName)
        if (icon != 0) holder.binding.socialLinkIcon.setImageResource(icon)
        // INVISIBLE rather than GONE keeps the icon's space so names stay aligned; a recycled
        // row's old image stays set but hidden.
        holder.binding.socialLinkIcon.visibility = if (icon != 0) View.VISIBLE else View.INVISIBLE
        holder.binding.root.setOnClickListener { mCallback.onItemSelected(link) }
    }

    override fun getItemCount(): Int = mData.size

    class ItemViewHolder(val binding: SocialLinkItemBinding) : RecyclerView.ViewHolder(binding.root)
}
