/*
 * Shows a list of news cards about one player and opens the tapped article. On view creation it
 * builds a NewsCardAdapter that starts empty, attaches it to the recycler, observes the
 * NewsViewModel's news, and then requests news whose title matches the player's name. Each
 * emission hides the progress view and replaces the adapter's data. The binding lives only between
 * onCreateView and onDestroyView.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentPlayerArticlesBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.viewmodels.NewsViewModel

/**
 * The older player screens' Articles tab: the newest news whose title names the player (argument
 * "PLAYER"); a tap opens the article.
 */
class PlayerArticlesFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
     * view is gone; reading binding outside that window throws.
     */
    private var _binding: FragmentPlayerArticlesBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerArticlesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a Player argument the method returns before any adapter or request is set up, so
        // the progress view stays shown.
        val player = arguments?.getSerializable("PLAYER") as? Player ?: return
        val adapter = NewsCardAdapter(emptyList()) { news ->
            startActivity(Intent(requireContext(), NativeNewsActivity::class.java).putExtra("NEWS_ITEM", news))
            activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
        binding.playersArticlesRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.playersArticlesRecycler.adapter = adapter

        // Scoped to this fragment, so the view model and its loaded news outlive a configuration
        // change of the fragment.
        val newsViewModel = ViewModelProvider(this)[NewsViewModel::class.java]
        // Tied to viewLifecycleOwner, so nothing is delivered after onDestroyView and binding is
        // non-null inside the observer.
        newsViewModel.news.observe(viewLifecycleOwner) { newsList ->
            binding.progressContainer.visibility = View.GONE
            adapter.setData(newsList)
        }
        // knownName wins when set; otherwise first name and surname are joined and trimmed, e.g.
        // firstName null and surname "Smith" gives " Smith" and then "Smith".
        val name = player.knownName ?: "${player.firstName ?: ""} ${player.surname ?: ""}".trim()
        // Asks for page "1" of PAGE_SIZE items, filtered on postTitle matching the quoted name and
        // sorted by publishedDateTime descending, so the newest come first.
        newsViewModel.getNewsList("1", PAGE_SIZE, "(postTitle:\"$name\")", "publishedDateTime:desc")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * A String because getNewsList takes its paging arguments as strings.
         */
        private const val PAGE_SIZE = "10"
    }
}
