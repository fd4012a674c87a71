/*
 * Shows news for the match centre's current fixture, starting with articles tagged to that match
 * and falling back to an unfiltered search when too few come back. The shared
 * ProMatchCentreViewModel feeds fixtures into loadNews, which makes a new NewsViewModel, starts a
 * search and watches its news results. addDataToAdapter skips any article whose postID is already
 * in taggedNewsIDs, so the tagged and fallback results merge without repeats. The refresh spinner
 * stays on from view creation until the first batch of results arrives, and then pull-to-refresh
 * is turned off.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.latest

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ProMatchCentreLatestNewsFragmentBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreViewModel
import io.velbetia.gamechanger.versions.gamechanger.news_tv.NewsAdapter
import io.velbetia.gamechanger.viewmodels.NewsViewModel

class ProMatchCentreLatestFragment : Fragment(), NewsAdapter.NewsTabListener {
	private val TAG = this::class.simpleName

	// Scoped to the hosting activity so the match centre screens share one instance
	private val viewModel: ProMatchCentreViewModel by viewModels({ requireActivity() }) {
		ProMatchCentreViewModel.Factory(ProMatchCentreRepository(), ProTableRepository(), ProMatchesRepository())
	}
	private lateinit var binding: ProMatchCentreLatestNewsFragmentBinding

	private lateinit var adapter: NewsAdapter

	private lateinit var newsViewModel: NewsViewModel
	/**
	 * postIDs already added to the adapter; the list is never cleared, so it also filters out
	 * repeats when a later fixture update triggers another load.
	 */
	private val taggedNewsIDs = mutableListOf<String>()
	private lateinit var searchQuery: String

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = ProMatchCentreLatestNewsFragmentBinding.inflate(inflater,container,false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		adapter = NewsAdapter(requireContext(),this)
		binding.matchCentreLatestRecycler.adapter = adapter
		binding.matchCentreLatestRecycler.layoutManager = LinearLayoutManager(context)
		binding.swipeRefresh.isEnabled = true
		binding.swipeRefresh.isRefreshing = true

		// Fires on each fixture emission; an emission with null data is ignored, and each non-null
		// one reloads the news.
		viewModel.fixture.observe(viewLifecycleOwner) {
			it.data?.let { data ->
				loadNews(data)
			}
		}

	}


	private fun loadNews(fixture: Fixture) {
		// Detach the previous NewsViewModel's observer so its late results no longer reach the
		// adapter.
		if (::newsViewModel.isInitialized) newsViewModel.news.removeObservers(viewLifecycleOwner)
		newsViewModel = NewsViewModel()
		searchQuery = "(tagsData.fixtureTags.id:${fixture.matchID})"
		newsSearch(searchQuery)
		activity?.let {
			newsViewModel.news.observe(viewLifecycleOwner) { data ->
				if (data.isNotEmpty()) {
					addDataToAdapter(data)
				}

				// Too few tagged articles: fall back to an unfiltered search
				if (searchQuery.isNotEmpty()) {
					if (adapter.itemCount <= 2) {
						searchQuery = ""
						newsSearch(searchQuery)
					}
				}
				// After the first result the spinner stops and pull-to-refresh is disabled, so the
				// list cannot be refreshed by hand.
				binding.swipeRefresh.isRefreshing = false
				binding.swipeRefresh.isEnabled = false
			}
		}
	}

	/**
	 * Results are not returned here; they arrive through the news observer set up in loadNews.
	 */
	private fun newsSearch(query: String) = newsViewModel.getNewsList("1", "10", query, null)

	private fun addDataToAdapter(news: List<News?>) {
		for (n in news.filterNotNull()) {
			if (!taggedNewsIDs.contains(n.postID)) {
				adapter.addItem(n)
				taggedNewsIDs.add(n.postID)
			}
		}
	}

	/**
	 * Opens the article screen with the item serialized under "NEWS_ITEM", then applies a slide
	 * transition after the activity starts.
	 */
	override fun onNewsItemClicked(v: View, item: News) {
		val i = Intent (activity,NativeNewsActivity::class.java)
		val data = Bundle()
		data.putSerializable("NEWS_ITEM", item)
		i.putExtras(data)
		activity?.startActivity(i)
		@Suppress("DEPRECATION")
		activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
	}
	/**
	 * Sponsor clicks are ignored on this screen.
	 */
	override fun SponsorClicked(link: String?) {
	}
}
