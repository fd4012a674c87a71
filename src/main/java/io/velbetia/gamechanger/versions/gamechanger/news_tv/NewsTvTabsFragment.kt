/*
 * Reads the tab titles from StorageUtil once, when the view is created, so categories or sections
 * saved later appear only after the view is rebuilt. The title list sets the
 * NewChildTabsPagerAdapter's page count and labels the tabs by position. The search box passes
 * each submitted query, and each close, to that adapter together with the tab type.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentNewsTvTabBinding
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.gamechanger.general.NewChildTabsPagerAdapter

/**
 * A page of the News/TV screen (argument tabType "News" or "Video"): "All" then one tab per saved
 * news category or video section, and a search that shows its results in the "All" tab.
 */
class NewsTvTabsFragment : BaseFragment() {

    private var _binding: FragmentNewsTvTabBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNewsTvTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or any value other than exactly "Video", gives the news titles.
        val tabType = arguments?.getString("tabType") ?: "News"
        val storage = StorageUtil.getInstance(requireContext())
        val titles = listOf("All") + if (tabType == "Video") {
            // Nameless entries are dropped, and when nothing is stored the list is just "All".
            storage.getVideoSections()?.sections?.mapNotNull { it.name }.orEmpty()
        } else {
            storage.getSavedNewsCategories()?.mapNotNull { it.newsCategory }.orEmpty()
        }

        // The page count comes from titles, so page n and tab n both belong to title n.
        val adapter = NewChildTabsPagerAdapter(titles.size, tabType, titles.toTypedArray(), childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewpager.adapter = adapter
        binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
        TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position -> tab.text = titles[position] }.attach()

        binding.tabSearch.queryHint = getString(if (tabType == "Video") R.string.news_tv_video_search_hint else R.string.news_search_hint)
        binding.tabSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Moves to page 0 before the query reaches the adapter. Returning false leaves
                // SearchView's default submit handling in place.
                binding.viewpager.currentItem = 0
                adapter.submitSearch(tabType, query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean = false
        })
        binding.tabSearch.setOnCloseListener {
            adapter.cancelSearch(tabType)
            // Returning false lets SearchView clear and collapse as usual after the search is
            // cancelled.
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
