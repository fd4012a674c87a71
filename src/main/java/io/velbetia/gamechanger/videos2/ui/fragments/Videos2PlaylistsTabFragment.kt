/*
 * Lists every playlist the view model publishes and opens a browse activity for the one the user
 * taps. onCreate records whether the device is a tablet and its orientation. onViewCreated then
 * attaches the adapter with a matching layout manager, asks the activity-scoped view model for
 * playlists, and submits each result to the adapter. A rotation handled in place runs the layout
 * choice again, and every resume logs a screen view.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2PlaylistTabFragmentBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.streamline.models.Playlist
import io.velbetia.gamechanger.videos2.ui.activities.Videos2BrowseActivity
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2PlaylistTabAdapter
import kotlin.LazyThreadSafetyMode

/**
 * Fragment to display all the playlists available from Streamline.  The user can then open a
 * playlist to browse its videos.
 */
class Videos2PlaylistsTabFragment : Fragment(),
    Videos2PlaylistTabAdapter.Videos2PlaylistTabAdapterClickListener {

    /**
     * Read once from resources in onCreate; together with orientation it decides the layout
     * manager.
     */
    private var isTablet: Boolean = false
    private var orientation = 0

    private lateinit var binding: Videos2PlaylistTabFragmentBinding
    /**
     * Created on first access and kept for the fragment's whole life, so the same adapter is
     * attached again when the view is recreated.
     */
    private val adapter: Videos2PlaylistTabAdapter by lazy { Videos2PlaylistTabAdapter(callback = this) }
    private val owner by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity()
    }

    private val viewModelFactory = {
        Videos2Manager.getInstance(GamechangerApplication.appContext)
            .getVideosProvider().viewModelFactory
            ?: defaultViewModelProviderFactory

    }
    /**
     * Scoped to the activity's store, so it is shared with other fragments of the same activity
     * that obtain it this way.
     */
    private val viewModel: Videos2ViewModel by createViewModelLazy(
        Videos2ViewModel::class,
        { owner.viewModelStore },
        { owner.defaultViewModelCreationExtras },
        viewModelFactory
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
        orientation = resources.configuration.orientation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = Videos2PlaylistTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        initViewModel()
    }

    private fun initRecycler() {
        binding.recycler.adapter = adapter
        setGridLayoutManager()
    }

    private fun initViewModel() {
        viewModel.getPlaylists()
        viewModel.playlistList?.observe(viewLifecycleOwner, Observer {
            // Passes the list, or null when the result or its data is null, straight to the
            // adapter.
            adapter.submitList(it?.data)
        })
    }

    /**
     * Sets a linear LayoutManager on phones, or a grid on tablets with more columns in landscape.
     */
    private fun setGridLayoutManager() {
        if (isTablet) {
            // Tablets in landscape get three columns, and tablets in portrait get two.
            val span = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                3
            } else {
                2
            }
            val gridLayoutManager = GridLayoutManager(requireContext(), span)
            if (binding.recycler != null) {
                binding.recycler.layoutManager = gridLayoutManager
            }
        } else {
            binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Method to handle back and forth device rotations which redraw the view and need to change
     * layout.
     * @param newConfig the configuration from the device after the landscape/portrait change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called only when the activity handles the configuration change itself; otherwise the
        // fragment is recreated and onCreate reads the orientation again.
        orientation = newConfig.orientation
        setGridLayoutManager()
    }


    override fun onPlaylistClick(playlist: Playlist) {
        val intent = Intent(activity, Videos2BrowseActivity::class.java)
        val bundle = Bundle()
        bundle.putString("VIDEO_TYPE", "PLAYLIST")
        // "playlistID" is the same argument key that Videos2PlaylistsFragment reads in onCreate.
        bundle.putString("playlistID", playlist.id)
        bundle.putString("playlistTitle", playlist.attributes.title)
        intent.putExtras(bundle)
        requireActivity().startActivity(intent)
        // Must follow startActivity so the slide animation applies to this transition.
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a playlist logs another screen view.
        val eventHash: MutableMap<String, String> = HashMap()
        eventHash["screen_name"] = "Browse Playlists"
        eventHash["screen_class"] = "Videos2PlaylistsTabFrag"
        AnalyticsManager.getInstance(context).sendEvent("screen_view", eventHash)
    }

}
