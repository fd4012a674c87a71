/*
 * Shows a list of ProductItem as carousel cards. Each card shows the product title and an image
 * loaded with Glide from the image handler URL followed by the item's image path. Taps on the card
 * and on its buy button both pass the product to the optional click listener.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.product_carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.ContentWidgetProductCarouselItemBinding
import io.velbetia.gamechanger.helpers.Log
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.ProductItem

class ProductCarouselAdapter(
  private val data: List<ProductItem>,
  private val clickListener: ((ProductItem) -> Unit)?,
) : RecyclerView.Adapter<ProductCarouselAdapter.ContentWidgetProductItemViewHolder>() {

  val TAG = "MatchCarouselAdapter"

  inner class ContentWidgetProductItemViewHolder(
    private val binding: ContentWidgetProductCarouselItemBinding,
  ) : RecyclerView.ViewHolder(binding.root) {
    fun bind(product: ProductItem) {
      binding.productName.text = product.productTitle
      // Views are recycled, so when there is no image, the pending load and the drawable are
      // cleared; otherwise the image of a previously bound product would stay.
      product.productImage?.let {
        Glide.with(binding.productImage)
          .load(GcApiUrls.IMAGE_HANDLER_URL + it)
          .into(binding.productImage)
      } ?: run {
        Glide.with(binding.productImage).clear(binding.productImage)
        binding.productImage.setImageDrawable(null)
      }
      Log.d(TAG, " PRODUCT LINK -> ${product.productLink}")
      binding.productImage.contentDescription = "${product.productTitle} image"
      // With a null listener, taps on the card or the button do nothing.
      binding.productParentCard.setOnClickListener {
        clickListener?.invoke(product)
      }

      binding.buyButton.setOnClickListener {
        clickListener?.invoke(product)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentWidgetProductItemViewHolder {
    val binding = ContentWidgetProductCarouselItemBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )
    return ContentWidgetProductItemViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ContentWidgetProductItemViewHolder, position: Int) {
    // position comes from RecyclerView and stays within getItemCount, which is the size of this
    // fixed list.
    val data = data[position]
    data?.let {
      holder.bind(it)
    }
  }

  override fun getItemCount(): Int = data.size
}
