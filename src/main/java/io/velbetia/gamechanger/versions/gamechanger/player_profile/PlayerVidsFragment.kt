/*
 * Searches videos by the player's name and lists the results in a carousel; a tap hands the video
 * to the videos provider. The view model is shared with the activity and built by the provider's
 * factory, so other fragments can run searches on it too. Each result carries the tag of the
 * search that asked for it, and the observer ignores any result whose tag is not this fragment's
 * own.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.databinding.FragmentPlayerVidsBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Filter

/**
 * The older player screens' Videos tab: the videos whose title or tags name the player (argument
 * "PLAYER"); a tap plays the video through the videos provider.
 */
class PlayerVidsFragment : Fragment() {

    private var _binding: FragmentPlayerVidsBinding? = null
    private val binding get() = _binding!!

    /**
     * Fixed for the life of this fragment instance and sent with the search, so results requested
     * by other fragments on the shared view model can be told apart in the observer.
     */
    private val uniqueTag: String = System.identityHashCode(this).toString()

    /**
     * Scoped to the activity; the provider's factory is used when it returns one, otherwise the
     * fragment's default factory.
     */
    private val viewModel: Videos2ViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            Videos2Manager.getInstance(requireContext()).videosProvider.getViewModelFactory() ?: defaultViewModelProviderFactory
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerVidsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val player = arguments?.getSerializable("PLAYER") as? Player ?: return
        binding.playersVidRecycler.layoutManager = LinearLayoutManager(requireContext())
        // The observer also receives the current value at once, which may be a stale or foreign
        // result; the tag check filters that out.
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            if (result != null && result.tag == uniqueTag) {
                binding.progressContainer.visibility = View.GONE
                // Each matching result installs a new adapter, so the list shows only the latest
                // result for this tag.
                binding.playersVidRecycler.adapter = VideoCarouselAdapter(result.data) { video ->
                    Videos2Manager.getInstance(requireContext()).videosProvider.onVideoClicked(requireActivity(), video, null)
                }
            }
        }
        // The search uses knownName, or else the surname; with neither it returns and the progress
        // view stays shown.
        val name = player.knownName ?: player.surname ?: return
        // Searches the title, search tags and tags fields with no filters, from offset 0, for
        // PAGE_SIZE items.
        viewModel.videoSearch(uniqueTag, name, arrayOf("title", "tagData.searchTags", "tagData.tags"), HashMap<String, Videos2Filter>(), 0, PAGE_SIZE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
