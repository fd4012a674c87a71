/*
 * Shows a player's news section as one list row holding a horizontal, snapping strip of up to five
 * article cards, and opens an article screen when a card is tapped. bind hides the whole row while
 * the section is still loading or has no items. Otherwise it builds the inner list once for this
 * holder, and on later binds it only replaces the adapter's items.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ItemPlayerNewsBinding
import io.velbetia.gamechanger.news_article.NativeNewsActivity

class ArticlesViewHolder(private val binding: ItemPlayerNewsBinding) : RecyclerView.ViewHolder(binding.root) {

    private var newsCardAdapter: NewsCardAdapter? = null

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ArticlesViewHolder {
            val binding = ItemPlayerNewsBinding.inflate(inflater, parent, false)
            return ArticlesViewHolder(binding)
        }
    }

    fun bind(articlesSection: PlayerProfileSection.Articles) {
        // The row shows only when loading has finished and at least one item exists. For example,
        // isLoading false with zero items still hides it.
        val sectionReadyToDisplay = articlesSection.isLoading.not() && articlesSection.newsItems.isNotEmpty()

        binding.root.visibility =
            if (sectionReadyToDisplay) View.VISIBLE
            else View.GONE

        if (sectionReadyToDisplay.not()) return

        binding.newsTitle.text = "News"
        binding.newsTitle.visibility = View.VISIBLE
        binding.articlesRecyclerView.visibility = View.VISIBLE

        // The inner list's adapter is used as the marker that setup is done. The layout manager,
        // snap helper and click handler are therefore built only on this holder's first bind, and
        // a recycled holder reuses them.
        if (binding.articlesRecyclerView.adapter == null) {
            // Set up RecyclerView
            binding.articlesRecyclerView.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            newsCardAdapter = NewsCardAdapter(emptyList())
            { newsItem ->
                val context = binding.root.context
                context.startActivity(
                    Intent(context, NativeNewsActivity::class.java).apply {
                        val bundle = Bundle().apply {
                            // The tapped item reaches the article screen as a serializable extra
                            // under the NEWS_ITEM key, so News has to be Serializable for this
                            // call to compile.
                            putSerializable("NEWS_ITEM", newsItem)
                        }
                        putExtras(bundle)
                    }
                )
                (context as? Activity)?.overridePendingTransition(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                )
            }

            // Sets up snapping to have 1 card in full view to the left
            val snapHelper: SnapHelper = LinearSnapHelper()
            // attachToRecyclerView throws if a fling listener is already set, so any existing one
            // is cleared first.
            binding.articlesRecyclerView.onFlingListener = null
            snapHelper.attachToRecyclerView(binding.articlesRecyclerView)

            // The adapter is assigned last, once the layout manager and snap helper are in place.
            binding.articlesRecyclerView.adapter = newsCardAdapter
        }

        // Update data
        newsCardAdapter?.setData(articlesSection.newsItems.take(5))
    }
}
