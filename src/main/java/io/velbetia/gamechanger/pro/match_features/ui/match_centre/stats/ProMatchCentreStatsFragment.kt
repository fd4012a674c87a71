/*
 * Shows the match statistics for the fixture held in a view model that is scoped to the activity,
 * so the other match centre tabs share the same instance. Each time the fixture LiveData emits
 * data that is not null, a new stats adapter is built from that fixture and attached to the
 * recycler. The item count then decides whether the empty layout or the stats container is
 * visible.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.databinding.ProMatchCentreStatsFragmentBinding
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreViewModel

class ProMatchCentreStatsFragment: Fragment() {

	/* Class variables */
	private val TAG           = this::class.java.kotlin.simpleName
	/**
	 * Scoping to requireActivity() gives every tab the same view model and fixture; the factory is
	 * only used when the activity holds no instance yet.
	 */
	private val viewModel by viewModels<ProMatchCentreViewModel>(
		ownerProducer = { requireActivity() },
		factoryProducer = {
			ProMatchCentreViewModel.Factory(ProMatchCentreRepository(), ProTableRepository(), ProMatchesRepository())
		}
	)
	/**
	 * Assigned in onCreateView, so reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: ProMatchCentreStatsFragmentBinding


	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflate the layout for this fragment
		binding = ProMatchCentreStatsFragmentBinding.inflate(inflater, container, false)
		return binding.root
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Tied to viewLifecycleOwner so the observer stops when the view is destroyed; emissions
		// with null data are ignored and the current display stays as it is.
		this.viewModel.fixture.observe(viewLifecycleOwner) { fixtureResource ->
			if (fixtureResource.data != null) {
				val fixture = fixtureResource.data
				/* Load up the stats */
				val adapter = ProMatchCentreStatsAdapter(fixture)
				// The layout manager and adapter are replaced on every fixture emission rather
				// than updated in place.
				binding.matchStatsRecycler.layoutManager = LinearLayoutManager(this.context)
				binding.matchStatsRecycler.adapter = adapter

				// An adapter with no items shows the empty layout and hides the container; any
				// other count does the reverse.
				if (adapter.itemCount == 0) {
					binding.empty.root.visibility = View.VISIBLE
					binding.container.visibility  = View.GONE
				} else {
					binding.empty.root.visibility = View.GONE
					binding.container.visibility  = View.VISIBLE
				}
			}
		}
	}
}
