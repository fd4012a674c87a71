/*
 * Shows a list of EcommerceLink rows in two layouts: hero rows and item rows. Callers append rows
 * in display order through addHero or addItem. Each call records the new row's index in the set
 * for its type. getItemViewType reads these sets to choose the layout for onCreateViewHolder and
 * onBindViewHolder. Both view holders load the row image through Glide from the image handler URL.
 * Both also pass a tapped row to the listener supplied by the caller.
 */
package io.velbetia.gamechanger.versions.shared.menus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.ShopHeroBinding
import io.velbetia.gamechanger.databinding.ShopItemBinding
import io.velbetia.gamechanger.models.EcommerceLink
import java.util.TreeSet

/**
 * mContext is used for Glide requests and resource lookups; mCallback receives the link of any
 * tapped row.
 */
class ShopAdapter(
    private val mContext: Context,
    private val mCallback: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "ShopAdapter"
        const val TYPE_HERO = 0
        const val TYPE_ITEM = 1
    }

    /**
     * Declared as Any, but both add methods only append EcommerceLink values, which
     * onBindViewHolder casts back.
     */
    private val mData = ArrayList<Any>()
    /**
     * Each index is added to exactly one of these sets when its row is appended, and nothing is
     * removed, so the two sets never overlap.
     */
    private val TYPE_HERO_SET = TreeSet<Int>()
    private val TYPE_ITEM_SET = TreeSet<Int>()


    fun addHero(hero: EcommerceLink) {
        mData.add(hero)
        // Example: addHero, addItem, addItem gives hero set {0} and item set {1, 2}.
        TYPE_HERO_SET.add(mData.size - 1)
        // Every append rebinds the whole list instead of notifying a single insertion.
        notifyDataSetChanged()
    }

    fun addItem(item: EcommerceLink) {
        mData.add(item)
        TYPE_ITEM_SET.add(mData.size - 1)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutIn = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType; its -1 result would reach the throwing branch, but
        // every index added through addHero or addItem has a type.
        return when (viewType) {
            TYPE_HERO -> {
                val heroBinding = ShopHeroBinding.inflate(layoutIn, parent, false)
                HeroViewHolder(heroBinding)
            }
            TYPE_ITEM -> {
                val itemBinding = ShopItemBinding.inflate(layoutIn, parent, false)
                ItemViewHolder(itemBinding)
            }
            else -> throw AssertionError("unhandled viewType: $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            TYPE_HERO -> {
                viewHolder as HeroViewHolder
                viewHolder.bind(mData[position] as EcommerceLink)
            }
            TYPE_ITEM -> {
                viewHolder as ItemViewHolder
                viewHolder.bind(mData[position] as EcommerceLink)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The hero set is checked first; because the sets never overlap, the order does not
            // change the result.
            TYPE_HERO_SET.contains(position) -> TYPE_HERO
            TYPE_ITEM_SET.contains(position) -> TYPE_ITEM
            else -> -1
        }
    }


    override fun getItemCount(): Int {
        return mData.size
    }


    /******** Hero Viewholder *********/

    inner class HeroViewHolder(var binding: ShopHeroBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * When category is null, the gradient is hidden but the name view keeps its previous
         * visibility and text.
         */
        fun bind(category: EcommerceLink) {
            // text category box
            if (category.category != null) {
                binding.shopCategoryName.setText(category.category)
                binding.shopCategoryName.visibility = View.VISIBLE
                binding.shopCategoryGradient.visibility = View.VISIBLE
            } else {
                binding.shopCategoryGradient.visibility = View.GONE
            }

            // image
            if (category.imageKey != null) {
                // The URL is the handler base, then the fixed "800x450/" size segment, then the
                // image key.
                Glide.with(mContext)
                    .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + "800x450/" + category.imageKey)
                    .into(binding.shopCategoryImage)
                binding.shopHeroLogo.visibility = View.GONE
            } else {
                showShopLogo()
            }

            // whole item
            binding.root.setOnClickListener {
                mCallback.onCategorySelected(category)
            }
        }

        private fun showShopLogo() {
            // getIdentifier returns 0 when the package has no "store_logo" mipmap; in that case
            // the logo view is simply hidden.
            val resId = mContext.resources.getIdentifier("store_logo", "mipmap", mContext.packageName)
            if (resId != 0) {
                binding.shopHeroLogo.setImageResource(resId)
                binding.shopHeroLogo.visibility = View.VISIBLE

                // Replaces the root's params with full width, wrapped height and zero margins
                // while the logo is shown.
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, 0)
                binding.root.layoutParams = params

                binding.shopCategoryName.visibility = View.GONE
                binding.shopCategoryGradient.visibility = View.GONE
            } else {
                binding.shopHeroLogo.visibility = View.GONE
            }
        }
    }

    /******** Item Viewholder *********/

    inner class ItemViewHolder(var binding: ShopItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * The name is set to an empty string when category is null, so a reused holder does not
         * keep an older row's text.
         */
        fun bind(category: EcommerceLink) {
            // text category box
            if (category.category != null) {
                binding.shopCategoryName.setText(category.category)
            } else {
                binding.shopCategoryName.setText("")
            }

            // image
            if (category.imageKey != null) {
                Glide.with(mContext)
                    .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + "800x450/" + category.imageKey)
                    .into(binding.shopCategoryImage)

                // With an image, the name is centred horizontally at the bottom, above the
                // gradient; addRule with 0 removes CENTER_IN_PARENT.
                val params = binding.shopCategoryName.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                binding.shopCategoryGradient.visibility = View.VISIBLE
            } else {
                // Without an image, the name is centred in the parent, and the bottom and
                // horizontal rules are removed.
                val params = binding.shopCategoryName.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                binding.shopCategoryGradient.visibility = View.GONE

                binding.shopCategoryName.layoutParams = params
            }


            // whole item
            binding.root.setOnClickListener {
                mCallback.onCategorySelected(category)
            }
        }
    }

    /**
     * Called from both holders when a whole row is tapped, passing that row's EcommerceLink.
     */
    interface OnClickListener {
        fun onCategorySelected(category: EcommerceLink?)
    }

}
