/*
 * Supplies article cards to the horizontal strip. Each card holder it creates gets the same click
 * callback and is bound to the item at its position. The list starts as the one given to the
 * constructor and is replaced as a whole by setData.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ItemNewsCardBinding
import io.velbetia.gamechanger.models.news.News

class NewsCardAdapter(
    private var newsItems: List<News>,
    private val onItemClickListener: (News) -> Unit
) : RecyclerView.Adapter<NewsCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsCardViewHolder {
        val binding = ItemNewsCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsCardViewHolder(binding, onItemClickListener)
    }

    override fun onBindViewHolder(holder: NewsCardViewHolder, position: Int) {
        holder.bind(newsItems[position])
    }

    override fun getItemCount(): Int = newsItems.size

    /**
     * Swaps in the new list reference without copying it. It then redraws every card, because no
     * per-item difference is worked out.
     */
    fun setData(newItems: List<News>) {
        newsItems = newItems
        notifyDataSetChanged()
    }
}
