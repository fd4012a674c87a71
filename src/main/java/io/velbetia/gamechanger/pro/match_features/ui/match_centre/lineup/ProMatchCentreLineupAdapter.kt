/*
 * Turns one team's lineup into a flat list of rows for a RecyclerView. The init block builds every
 * row once: a "Starting 11" title, a formation row, the starters, a "Substitutes" title and then
 * the subs, or a single empty row when teamPlayers is null. Each row pairs a ViewType with its
 * payload. getItemViewType returns the enum ordinal, and onCreateViewHolder maps it back to choose
 * the binding. Player rows show that player's goals, bookings and substitutions in a nested
 * horizontal list, and the formation row hosts a nested adapter given teamData and squadList.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.lineup

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.LineupsEmptyBinding
import io.velbetia.gamechanger.databinding.ProLineupsFormationBinding
import io.velbetia.gamechanger.databinding.ProLineupsItemBinding
import io.velbetia.gamechanger.databinding.ProLineupsTitleBinding
import io.velbetia.gamechanger.models.MatchEvent
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.match_centre.TeamDatum
import io.velbetia.gamechanger.models.match_centre.TeamPlayer

class ProMatchCentreLineupAdapter(
	private val squadList: List<Player>?,
	private val teamData: TeamDatum
) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private val TAG = this::class.simpleName

	/**
	 * Each payload must match its ViewType: a String for TITLE, a TeamPlayer for ITEM, a TeamDatum
	 * for FORMATION and an Int for EMPTY. onBindViewHolder casts on this rule.
	 */
	private var data = ArrayList<Pair<ViewType,Any>>()

	enum class ViewType{
		TITLE,ITEM,EMPTY,FORMATION
	}

	init {
		Log.d(TAG,"init "+teamData.teamID)
		val starting11 = ArrayList<TeamPlayer>()
		val subs = ArrayList<TeamPlayer>()
		// Players whose status is neither "Start" nor "Sub" are left out. For example, 11 starters
		// and 7 subs give 2 titles, 1 formation row and 18 player rows, so 21 rows in all. An
		// empty but non-null list still produces both titles and the formation row.
		teamData.teamPlayers?.forEach { player ->
			when (player.status) {
				"Start" -> starting11.add(player)
				"Sub" -> subs.add(player)
			}
		}
		if (teamData.teamPlayers != null) {
				data.add(
					Pair(ViewType.TITLE, "Starting 11")
				)
				data.add(
					Pair(ViewType.FORMATION, teamData)
				)
				starting11.forEach { player ->
					data.add(
						Pair(ViewType.ITEM, player)
					)
				}

				data.add(
					Pair(ViewType.TITLE, "Substitutes")
				)
				subs.forEach { sub ->
					data.add(
						Pair(ViewType.ITEM, sub)
					)
				}
		} else {
			data.add(
				Pair(ViewType.EMPTY,0)
			)
		}
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		// viewType is the ordinal set by getItemViewType, so indexing values() recovers the same
		// enum constant.
		return when (ViewType.values()[viewType]){
			ViewType.TITLE -> TitleViewHolder(ProLineupsTitleBinding.inflate(inflater,parent,false))
			ViewType.ITEM -> ItemViewHolder(ProLineupsItemBinding.inflate(inflater,parent,false))
			ViewType.EMPTY -> EmptyViewHolder(LineupsEmptyBinding.inflate(inflater,parent,false))
			ViewType.FORMATION -> FormationViewHolder(ProLineupsFormationBinding.inflate(inflater,parent,false))
		}
	}

	/**
	 * EMPTY rows have no bind step, because their layout is static.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val (_,t) = data[position]
		when(holder.itemViewType){
			ViewType.TITLE.ordinal -> {
				(holder as TitleViewHolder).bind(
					t as String
				)
			}
			ViewType.ITEM.ordinal -> {
				(holder as ItemViewHolder).bind(
					t as TeamPlayer
				)
			}
			ViewType.FORMATION.ordinal -> {
				(holder as FormationViewHolder).bind(
					t as TeamDatum
				)
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		val (type, _) = data[position]
		return type.ordinal
	}

	override fun getItemCount(): Int {
		return this.data.size
	}

	inner class TitleViewHolder(private val binding: ProLineupsTitleBinding) :
		RecyclerView.ViewHolder(binding.root) {
		fun bind(title: String?){
			binding.lineupTitleText.text = title
		}
	}

	inner class FormationViewHolder(private val binding: ProLineupsFormationBinding): RecyclerView.ViewHolder(binding.root){
		fun bind(td: TeamDatum){
			// Each bind creates a new layout manager and adapter. Nested scrolling is off so the
			// outer list handles scrolling.
			binding.lineupFormationRecycler.layoutManager = LinearLayoutManager(binding.root.context)
			binding.lineupFormationRecycler.isNestedScrollingEnabled = false
			val adapter = ProMatchCentreLineupFormationAdapter(td,squadList)

			binding.lineupFormationRecycler.adapter = adapter
		}
	}

	inner class ItemViewHolder(private val binding: ProLineupsItemBinding) :
		RecyclerView.ViewHolder(binding.root) {
		fun bind(teamPlayer: TeamPlayer){
			binding.position.text = PlayerPosition.from(teamPlayer.position)?.short

			// knownName is preferred, and surname is used when knownName is null or empty.
			val name = if (teamPlayer.knownName.isNullOrEmpty()) teamPlayer.surname else teamPlayer.knownName

			binding.lineupsItemNumber.text = teamPlayer.shirtNumber
			binding.lineupsItemName.text = name

			// Events are listed in the order goals, bookings, substitutions, not sorted by time.
			// Goal and booking events carry the surname even when a knownName exists.
			val events = arrayListOf<MatchEvent>()

			teamPlayer.goals?.forEach { goal ->
				events.add(MatchEvent(goal.type,teamPlayer.surname,goal.time))
			}
			teamPlayer.bookings?.forEach { booking ->
				events.add(MatchEvent(booking.cardType,teamPlayer.surname,booking.time))
			}
			teamPlayer.substitution?.forEach { sub ->
				events.add(
					MatchEvent(
						"Substitution",
						when {
							// A substitution shows the incoming player's known name, or their
							// surname when the known name is empty.
							sub.subOnKnownName.isNotEmpty() -> sub.subOnKnownName
							else -> sub.subOnSurname
						},
						sub.time
					)
				)
			}



			// Visibility is set on both branches because holders are recycled and would otherwise
			// keep the previous player's state.
			if (events.size > 0){
				binding.lineupItemEvents.visibility = View.VISIBLE
				binding.lineupItemEvents.layoutManager = LinearLayoutManager(binding.root.context,RecyclerView.HORIZONTAL,false)
				binding.lineupItemEvents.adapter = ProMatchCentreLineupEventsAdapter(binding.root.context,events)
			} else binding.lineupItemEvents.visibility = View.GONE

		}
	}

	inner class EmptyViewHolder(private val binding: LineupsEmptyBinding) : RecyclerView.ViewHolder(binding.root)
}
