/*
 * Shows the live commentary for the fixture in the view model shared across the activity's match
 * centre tabs. Control runs through two observers in turn: a fixture that is not null triggers
 * loadCommentary with its match, season and active team IDs, and the commentary feed that results
 * is drawn by displayCommentaryFeed. The refresh spinner is turned on when the view is created and
 * stays on until the first feed that is not null is drawn. Helpers add goal and substitution
 * events after looking up the player references in the view model's squad.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.tabs

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.constants.CommentaryType
import io.velbetia.gamechanger.databinding.ProMatchCentreCommentaryFragmentBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.match_centre.Commentary
import io.velbetia.gamechanger.models.match_centre.CommentaryFeed
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreViewModel
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.commentary.ProMatchCentreCommentaryAdapter

class ProMatchCentreCommentaryFragment : Fragment() {

	/* Class Variables */
	private val TAG              = this::class.java.kotlin.simpleName
	private val viewModel by viewModels<ProMatchCentreViewModel>(
		ownerProducer = { requireActivity() },
		factoryProducer = {
			ProMatchCentreViewModel.Factory(ProMatchCentreRepository(), ProTableRepository(), ProMatchesRepository())
		}
	)
	private lateinit var binding : ProMatchCentreCommentaryFragmentBinding
	/**
	 * Rebuilt on every feed render; addAdvancedCommentaryItem relies on it already being set.
	 */
	private lateinit var adapter         : ProMatchCentreCommentaryAdapter


	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		this.binding = ProMatchCentreCommentaryFragmentBinding.inflate(inflater, container, false)
		return this.binding.root
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		/* Show the refresh indicator while loading */
		this.binding.swipeRefresh.isRefreshing = true

		this.viewModel.fixture.observe(viewLifecycleOwner) { fixtureResource ->
			val fixture = fixtureResource.data
			if (fixture != null) {
				// Every fixture emission that is not null starts a fresh commentary load, with the
				// IDs passed as strings.
				this.viewModel.loadCommentary("${fixture.matchID}", "${fixture.seasonID}", "${fixture.activeTeamID}")
			}
		}

		this.viewModel.commentary.observe(this.viewLifecycleOwner) { commentaryFeedResource ->
			val commentaryFeed = commentaryFeedResource.data
			if (commentaryFeed != null) {
				displayCommentaryFeed(commentaryFeed)
			}
		}
	}

	private fun displayCommentaryFeed(commentaryFeed: CommentaryFeed) {
		// A new adapter for each feed keeps entries from an earlier feed from piling up; the match
		// ID comes from the fixture's current value and may be null.
		this.adapter = ProMatchCentreCommentaryAdapter(this.viewModel.fixture.value?.data?.matchID)

		this.binding.recycler.layoutManager = LinearLayoutManager(this.activity)
		this.binding.recycler.adapter = this.adapter

		// An empty feed gets a placeholder section so the list is never blank.
		if (commentaryFeed.commentary.isEmpty()) this.adapter.addEmptySection()

		commentaryFeed.commentary.forEach { commentary ->
			if (commentary.displayType != null) {
				// Only "embed" and "text" are rendered; any other value that is not null adds
				// nothing, while a null displayType falls back to a plain item.
				when(commentary.displayType) {
					"embed" -> {
						this.adapter.addCustomEmbed(commentary)
					}
					"text" -> {
						this.adapter.addCustomText(commentary)
					}
				}
			} else {
				this.adapter.addItem(commentary)
			}
		}

		// After the first render the spinner stops and pull-to-refresh is disabled, so only new
		// emissions refresh the list.
		this.binding.swipeRefresh.isRefreshing = false
		this.binding.swipeRefresh.isEnabled = false
	}

	/**
	 * Returns true only when an event row was added. GOAL needs playerRef1 to resolve;
	 * SUBSTITUTION needs both refs to resolve. Player fields are written even when a lookup
	 * returns null, and any other or unknown type returns false.
	 */
	private fun addAdvancedCommentaryItem(item: Commentary): Boolean {
		Log.d(TAG, "TYPE: " + item.type)

		val type = CommentaryType.fromString(item.type)
		if (type != null) {
			when (type) {
				CommentaryType.GOAL -> {
					if (item.playerRef1 != null) {
						val player = this.findPlayerInList(item.playerRef1!!)
						item.player1 = player

						if (player != null) {
							this.adapter.addGoalEvent(item)
							return true
						}
					}
				}
				CommentaryType.SUBSTITUTION -> {
					if (item.playerRef1 != null && item.playerRef2 != null) {
						val player1 = this.findPlayerInList(item.playerRef1!!)
						item.player1 = player1

						val player2 = this.findPlayerInList(item.playerRef2!!)
						item.player2 = player2

						if (player1 != null && player2 != null) {
							this.adapter.addSubEvent(item)
							return true
						}
					}
				}
				else -> {}
			}
		}

		return false
	}

	/**
	 * Scans the current squad linearly and returns the first player whose ID equals the reference
	 * prefixed with "p", so "42" matches "p42". It returns null if the squad is not loaded or
	 * nothing matches.
	 */
	private fun findPlayerInList(playerID: String): Player? {
		val squad = this.viewModel.squad.value

		squad?.forEach { player ->
			if (player.playerID == "p${playerID}") {
				return player
			}
		}

		return null
	}
}
