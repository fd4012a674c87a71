/*
 * Fills one article card with its title, category, formatted date and a centre-cropped image, and
 * forwards taps on the card to the callback supplied by the adapter.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.ItemNewsCardBinding
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.utils.DateUtil

class NewsCardViewHolder(
    private val binding: ItemNewsCardBinding,
    private val onItemClickListener: (News) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(news: News) {
        binding.title.text = news.postTitle
        // The category label falls back from newsCategory to postCategoryName, then to an empty
        // string.
        binding.category.text = news.newsCategory ?: news.postCategoryName ?: ""

        with (binding.root.context) {
            binding.date.text = DateUtil.formatNewsDate(news.publishedDateTime)

            // Load image
            val imageKey = news.listingImageData?.key ?: news.imageData?.key
            // Builds the URL from the handler base, a fixed 640x360 path segment and the chosen
            // key.
            val imageUrl = "${GcApiUrlsJvm.IMAGE_HANDLER_URL}/640x360/$imageKey"
            Glide.with(this)
                .load(imageUrl)
                .centerCrop() // Scale the image to fill the ImageView bounds, cropping if necessary
                .into(binding.image)

        }

        // The listener is set again on every bind, so a reused holder reports the item it
        // currently shows.
        binding.root.setOnClickListener {
            onItemClickListener(news)
        }

    }
}
