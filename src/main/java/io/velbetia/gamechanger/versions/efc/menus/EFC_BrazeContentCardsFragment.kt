/*
 * Shows Braze content cards in a RecyclerView through the Braze UI's ContentCardAdapter. When the
 * view is created it subscribes cardsUpdated to Braze and asks for the cached cards. A pull to
 * refresh asks Braze for a network refresh, and both answers come back through the same
 * subscriber, which replaces the adapter's cards and stops the spinner. When the view goes, the
 * subscription is removed and the binding and adapter are dropped.
 */
package io.velbetia.gamechanger.versions.efc.menus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.DefaultContentCardsViewBindingHandler

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.EfcFragmentBrazeContentCardsBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

/**
 * The user's Braze content cards (FragmentMap "EFC_BrazeContentCardsFragment"), drawn by the Braze UI's card
 * adapter as its ContentCardsFragment does, in the club's own screen: cached cards at once, pull to refresh
 * from Braze.
 */
class EFC_BrazeContentCardsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var _binding: EfcFragmentBrazeContentCardsBinding? = null
    private val binding get() = _binding!!
    private var adapter: ContentCardAdapter? = null
    private val updateHandler = DefaultContentCardsUpdateHandler()

    /**
     * One instance kept in a field so onDestroyView can remove this exact subscriber; events are
     * moved to the UI thread, and they are dropped if the fragment has no activity.
     */
    private val cardsUpdated = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
        activity?.runOnUiThread { showCards(event) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EfcFragmentBrazeContentCardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopMarginView(binding.toolbar)
        binding.toolbarTitle.setText(R.string.efc_content_cards_title)
        val layoutManager = LinearLayoutManager(requireContext())
        // Starts with an empty list; cards arrive only through showCards.
        adapter = ContentCardAdapter(requireContext(), layoutManager, mutableListOf(), DefaultContentCardsViewBindingHandler())
        binding.contentCardList.layoutManager = layoutManager
        binding.contentCardList.adapter = adapter
        binding.swipeContainer.setOnRefreshListener(this)

        val braze = Braze.getInstance(requireContext())
        braze.subscribeToContentCardsUpdates(cardsUpdated)
        braze.requestContentCardsRefreshFromCache()
    }

    override fun onRefresh() {
        Braze.getInstance(requireContext()).requestContentCardsRefresh()
    }

    private fun showCards(event: ContentCardsUpdatedEvent) {
        // An update can land after onDestroyView has nulled the binding, and it is then ignored.
        val b = _binding ?: return
        // The default handler turns the event into the list of cards to display, and that list
        // replaces the adapter's cards.
        adapter?.replaceCards(updateHandler.handleCardUpdate(event))
        b.swipeContainer.isRefreshing = false
    }

    override fun onDestroyView() {
        // Removed before the binding is cleared, so no later update reaches this view.
        Braze.getInstance(requireContext()).removeSingleSubscription(cardsUpdated, ContentCardsUpdatedEvent::class.java)
        super.onDestroyView()
        _binding = null
        adapter = null
    }
}
