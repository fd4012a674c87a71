/*
 * Shows the videos of one playlist whose id comes from the fragment arguments. onViewCreated asks
 * the shared view model for that playlist and observes the result. Each result fills a collapsing
 * header with the title and image, and fills the adapter with the videos. The list kept in
 * playlist is rebuilt on each result and passed to the provider when a video is clicked. An app
 * bar listener swaps the logo and a small title as the header collapses and expands.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.Videos2PlaylistFragmentBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseAdapter
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs

class Videos2PlaylistsFragment() : Fragment(), Videos2BrowseAdapter.ClickListener {

    private lateinit var binding: Videos2PlaylistFragmentBinding
    /**
     * Resolved on first use, which must come after the fragment is attached, since requireActivity
     * throws otherwise.
     */
    private val owner by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity()
    }

    /**
     * Evaluated by the lazy delegate: it uses the provider's factory when one is supplied, else
     * the fragment's default factory.
     */
    private val viewModelFactory = {
        Videos2Manager.getInstance(GamechangerApplication.appContext)
            .getVideosProvider().viewModelFactory
            ?: defaultViewModelProviderFactory

    }
    /**
     * The store and creation extras come from the activity, so fragments of that activity built
     * this way share one Videos2ViewModel.
     */
    private val viewModel: Videos2ViewModel by createViewModelLazy(
        Videos2ViewModel::class,
        { owner.viewModelStore },
        { owner.defaultViewModelCreationExtras },
        viewModelFactory
    )
    private var playlistID = ""
    private lateinit var adapter: Videos2BrowseAdapter
    private lateinit var playlist: ArrayList<Videos2Data>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here so initViewModel can request this playlist after the view exists.
        playlistID = requireArguments().getString("playlistID").toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = Videos2PlaylistFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecycler()
        initViewModel()
        loadTVLogo()
        setupDisplayHeader()


        // Set up the back button.
        binding.backButton.setOnClickListener({ requireActivity().onBackPressed() })
    }

    private fun initViewModel() {
        // The request is sent before observing, and results reach the screen only through
        // playlistData; if playlistData is null, nothing is observed.
        viewModel.getPlaylistVideos(playlistID)
        viewModel.playlistData?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.loadingIndicator.visibility = View.GONE
                binding.headerLayout.root.visibility = View.VISIBLE

                // The marker "[HIDE]" is removed from the title in both the full header and the
                // small collapsed header.
                binding.headerLayout.boxsetTitle.text =
                    it.data.attributes.title.replace("[HIDE]", "")
                binding.miniCategoryHeader.text = it.data.attributes.title.replace("[HIDE]", "")

                loadPlaylistImage(it.data.attributes.imageData.imageKey)

                // Both the list and the adapter are replaced, so a repeated result redraws the
                // playlist instead of adding to the previous one.
                playlist = ArrayList()
                initRecycler()
                if (it.data.relationships.videos.data.isEmpty()) {
                    adapter.addNoResult()
                } else {
                    it.data.relationships.videos.data.forEach {
                        val m = StreamlineVideos2Data(it)
                        playlist.add(m)

                        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
                            adapter.addVideoLarge(m)
                        } else {
                            // On phones, itemCount grows as videos are added, so the first five
                            // use the large layout and the rest the small one; eight videos give
                            // five large and three small.
                            if (adapter.itemCount < 5) {
                                adapter.addVideoLarge(m)
                            } else {
                                adapter.addVideoSmall(m)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun loadTVLogo() {
        val config = Videos2Manager.getInstance(activity).getVideosProvider().config
        if (config != null && config.logoDarkKey != null) {
            Glide.with(requireContext())
                .load(GcApiUrls.IMAGE_HANDLER_URL + config.logoDarkKey)
                .fitCenter()
                .into(binding.tvLogo)
            binding.tvLogo.visibility = View.VISIBLE
        } else {
            binding.tvLogo.visibility = View.GONE
        }
    }

    private fun loadPlaylistImage(imageKey: String) {
        Glide.with(requireContext())
            .asBitmap()
            .load(GcApiUrls.IMAGE_HANDLER_URL + imageKey)
            .into(binding.headerLayout.playlistImage)

    }

    private fun initRecycler() {
        adapter = Videos2BrowseAdapter(context, this)
        binding.headerLayout.recycler.adapter = adapter
    }

    /**
     * Passes the whole current playlist with the clicked video. List items exist only after a
     * result has assigned playlist.
     */
    override fun onVideoClicked(videoData: Videos2Data) {
        Videos2Manager.getInstance(activity).getVideosProvider()
            .onVideoClicked(activity, videoData, playlist)
    }

    private fun setupDisplayHeader() {
        binding.headerLayout.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                binding.miniCategoryHeader.visibility = View.VISIBLE
                binding.tvLogo.visibility = View.GONE
            } else if (verticalOffset == 0) {
                binding.miniCategoryHeader.visibility = View.GONE
                val config = Videos2Manager.getInstance(activity).getVideosProvider().config
                if (config != null && config.logoDarkKey != null) binding.tvLogo.visibility = View.VISIBLE
            }
        })
    }
}
