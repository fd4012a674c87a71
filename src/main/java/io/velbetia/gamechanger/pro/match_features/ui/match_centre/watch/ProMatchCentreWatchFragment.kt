/*
 * Lists videos tagged with the current match, fetched through an activity-scoped Videos2ViewModel.
 * When the shared fixture arrives, searchVideos sends a search labelled with this fragment's
 * uniqueTag. Because the videos view model is shared across the activity, results from other
 * callers arrive on the same searchResults stream, and the observer drops any whose tag differs.
 * Each accepted result set builds a fresh adapter and stops the spinner, and video clicks are
 * passed on to the videos provider.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.watch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.databinding.ProMatchCentreWatchFragmentBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreViewModel
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseAdapter

class ProMatchCentreWatchFragment : Fragment(), Videos2BrowseAdapter.ClickListener {

    private lateinit var binding: ProMatchCentreWatchFragmentBinding
    private val TAG = this::class.simpleName
    /**
     * The identity hash of this instance labels its searches, so the observer can tell its own
     * results apart from other fragments' results.
     */
    val uniqueTag = "${System.identityHashCode(this)}"

    private val viewModel: ProMatchCentreViewModel by viewModels(
        { requireActivity() },
        factoryProducer = {
            ProMatchCentreViewModel.Factory(
                ProMatchCentreRepository(),
                ProTableRepository(),
                ProMatchesRepository()
            )
        }
    )


    /**
     * The provider's factory is used when it exists, and the fragment's default factory otherwise.
     * Both paths share the activity scope, so searches from several fragments reach the same
     * searchResults.
     */
    private val videosViewModel: Videos2ViewModel by viewModels(
        { requireActivity() },
        factoryProducer = { Videos2Manager.getInstance(GamechangerApplication.appContext).videosProvider.viewModelFactory ?: defaultViewModelProviderFactory }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProMatchCentreWatchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner shows from the start until the first matching results arrive.
        // displaySearchResults then turns it off and disables pulling.
        binding.swipeRefresh.isEnabled = true
        binding.swipeRefresh.isRefreshing = true
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.fixture.observe(viewLifecycleOwner) { resource ->
            resource?.data?.let { fixture ->
                searchVideos(fixture)
            }
        }

        videosViewModel.searchResults.observe(viewLifecycleOwner) { results ->
            if (results != null && results.tag == uniqueTag) {
                displaySearchResults(results.data)
            }
        }
    }

    private fun searchVideos(fixture: Fixture) {
        // Searches by the fixture's match id across the title and tag fields, with an empty filter
        // map.
        videosViewModel.videoSearch(
            uniqueTag,
            fixture.matchID,
            arrayOf("title", "tagData.fixtures", "tagData.tags"),
            hashMapOf<String, Videos2Filter>(),
            0,
            10)
    }

    private fun displaySearchResults(videos: List<Videos2Data>) {
        // A new adapter is built for each result set, so new results replace the list instead of
        // being appended to it.
        val adapter = Videos2BrowseAdapter(binding.root.context, this, null)
        if (videos.isNotEmpty()) {
            binding.empty.root.visibility = View.GONE
            videos.forEach { video ->
                adapter.addVideoSmall(video)
            }
        } else {
            // When there are no results the empty view is shown, yet the empty adapter below is
            // still installed, which clears any earlier list.
            binding.empty.root.visibility = View.VISIBLE
        }

        binding.recycler.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recycler.adapter = adapter
        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefresh.isEnabled = false
    }

    override fun onVideoClicked(videoData: Videos2Data) {
        val videosManager = Videos2Manager.getInstance(activity)
        videosManager.videosProvider.onVideoClicked(activity, videoData, null)
    }
}
