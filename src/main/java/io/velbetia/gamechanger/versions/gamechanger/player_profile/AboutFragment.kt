/*
 * Shows a player's About page as a list of profile sections (bio, moments, articles and videos)
 * built from the Player passed in the arguments, then fills in articles and videos from two
 * activity-scoped view models. The fragment keeps the section list in currentSections. Each time
 * news or a video search result arrives, it maps over that list, replaces only the matching
 * section by copy, and resubmits the whole list to the adapter. Video results come through a
 * shared view model, so only results tagged with this fragment's uniqueTag are used. Both result
 * lists are narrowed to titles that contain the player's first name and surname.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentAboutBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.viewmodels.NewsViewModel

class AboutFragment : Fragment() {

    private var _binding: FragmentAboutBinding? = null

    private lateinit var player: Player
    private lateinit var adapter: PlayerProfileAdapter
    private lateinit var newsViewModel: NewsViewModel

    private val binding get() = _binding!!

    /**
     * The identity hash of this instance goes out with videoSearch and is compared in
     * setupObservers, so fragments sharing the activity-scoped Videos2ViewModel can tell their own
     * results apart.
     */
    val uniqueTag: String = System.identityHashCode(this).toString() // Set once

    /**
     * The news and video callbacks both read and replace this list, so an update from one keeps
     * the data already set by the other.
     */
    private var currentSections: List<PlayerProfileSection> = emptyList()


    /**
     * Scoped to the activity and created by the factory from Videos2Manager's provider, falling
     * back to the default factory when that returns null.
     */
    private val viewModel: Videos2ViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            Videos2Manager.getInstance(GamechangerApplication.appContext)
                .videosProvider.getViewModelFactory() ?: defaultViewModelProviderFactory
        }
    )



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails at once if the arguments hold no Player under "player", for example when the
        // fragment is created without newInstance.
        player = arguments?.getSerializable("player") as? Player
            ?: throw IllegalStateException("Player is required")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Being scoped to the activity, the news LiveData is shared with any other user of that
        // activity's NewsViewModel.
        newsViewModel = ViewModelProvider(requireActivity())[NewsViewModel::class.java]

        // The night-mode bits of uiMode decide the adapter's dark-theme flag.
        val isDarkTheme =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        adapter = PlayerProfileAdapter(isDarkTheme)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AboutFragment.adapter
        }

        // 1. Build initial sections
        currentSections = buildAboutSections(player)


        // 2. Immediately show what we have
        adapter.submitList(currentSections)

        // 3. Fetch news
        loadPlayerNews()

        // 4. Fetch videos
        fetchPlayerVideosWithManager()


        // Registered after the search starts; a LiveData observer also receives the current value,
        // which the tag check below screens.
        setupObservers()
    }


    private fun setupObservers(){
        viewModel.searchResults.observe(viewLifecycleOwner)  { item->
            if (item != null && item.tag == uniqueTag) {
                updateVideosSection(item.data)  // handle result
            }
        }
    }


    // --- Build initial sections ---
    private fun buildAboutSections(player: Player): List<PlayerProfileSection> =
        listOf(
            // Bio section (shown immediately)
            PlayerProfileSection.Bio(
                name = player.knownName ?: "${player.firstName} ${player.surname}",
                shirtNumber = player.shirtNumber ?: "",
                position = player.position ?: "",
                quote = player.playerProfileData?.quote,
                bio = player.playerProfileData?.biography ?: getString(R.string.player_profile_no_bio_available),
                imageUrl = ""
            ),

            // Moments (only depends on player.playerID)
            PlayerProfileSection.Moments(
                collection = player.playerID
            ),

            // Placeholders – will be updated later with real data
            PlayerProfileSection.Articles(
                searchQuery = player.surname ?: player.knownName ?: ""
            ),
            PlayerProfileSection.Videos(
                title = getString(R.string.player_profile_video),
                videos = emptyList(),
                onItemClick = { video ->
                    Videos2Manager.getInstance(requireActivity()).videosProvider
                        .onVideoClicked(requireActivity(), video, null)
                }
            )
        )

    // --- Fetch news ---
    private fun loadPlayerNews() {

        val firstName = player.firstName ?: ""
        val secondName = player.surname ?: ""
        // Falls back to "first surname"; with both names null this becomes a single space.
        val knownName = player.knownName ?: "$firstName $secondName"

        // Registered before the request below. Because news is shared, any list posted to it,
        // including one for another query, passes through this title filter.
        newsViewModel.news.observe(viewLifecycleOwner) { newsList ->

            val filtered = newsList.filter { news ->
                val title = (news.postTitle ?: "").trim()
                // Both names are required, so a player with no first name or no surname gets no
                // articles.
                title.matchesTitleBoth(firstName, secondName)
            }

            // Update the existing Articles section safely
            currentSections = currentSections.map { section ->
                if (section is PlayerProfileSection.Articles) {
                    // Copying keeps the section's other fields, such as searchQuery, while setting
                    // the filtered items and ending the loading state.
                    section.copy(
                        newsItems = filtered,
                        isLoading = false
                    )
                } else {
                    section
                }
            }

            adapter.submitList(currentSections)
        }

        // Asks for page 1 with 5 items, newest first, searching titles for the quoted known name.
        // A player listed only by a nickname may therefore get results that the
        // first-name-and-surname filter then drops.
        newsViewModel.getNewsList(page = "1", pageSize = "5", searchTerm = "(postTitle:\"$knownName\")", sortOrder = "publishedDateTime:desc")
    }


    // --- Fetch videos ---
    private fun fetchPlayerVideosWithManager() {

        // If knownName and surname are both null, no video search is made and the Videos section
        // keeps its empty list.
        val knownName = player.knownName ?: player.surname

        knownName?.let { name ->
            val fields = arrayOf(
                "title",
                "tagData.searchTags",
                "tagData.tags"
            )

            // No filters applied
            val filters = HashMap<String, Videos2Filter>()
            // Searches the three fields with no filters, tagged with uniqueTag so the observer can
            // pick out this fragment's result.
            viewModel.videoSearch(uniqueTag, name, fields, filters, 0, 10)

        }
    }



    private fun updateVideosSection(videoList: List<Videos2Data>) {
        val firstName = player.firstName ?: ""
        val secondName = player.surname ?: ""

        // Filter before updating adapter
        val filteredVideos = videoList.filter { video ->
            val title = (video.title ?: "").trim()
            // Same rule as news. For "Ana" and "Silva", "Silva scores twice" is dropped and "Ana
            // Silva interview" is kept.
            title.matchesTitleBoth(firstName, secondName)
        }

        // Update the existing Videos section safely
        currentSections = currentSections.map { section ->
            if (section is PlayerProfileSection.Videos) {
                section.copy(videos = filteredVideos)
            } else {
                section
            }
        }

        adapter.submitList(currentSections)
    }


    // True when the title contains both names, case-insensitively
    private fun String.matchesTitleBoth(
        firstName: String,
        secondName: String
    ): Boolean {
        // The blank checks are needed because contains("") is always true and would otherwise
        // match every title. Matches are substrings of the lowercase text, so "Li" also matches
        // inside "Lima".
        return isNotBlank() &&
                firstName.isNotBlank() &&
                secondName.isNotBlank() &&
                lowercase().contains(firstName.lowercase()) &&
                lowercase().contains(secondName.lowercase())
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding once the view is destroyed; binding throws if it is read after
        // this.
        _binding = null
    }

    companion object {
        /**
         * Stores the player with putSerializable under the same "player" key that onCreate reads
         * back.
         */
        fun newInstance(player: Player) = AboutFragment().apply {
            arguments = Bundle().apply { putSerializable("player", player) }
        }
    }
}
