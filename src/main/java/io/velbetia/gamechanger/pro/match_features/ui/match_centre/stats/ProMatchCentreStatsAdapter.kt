/*
 * Builds the rows of a match statistics list from one fixture and renders each row as a line bar,
 * a pair of rings, a card tally or an empty notice. The constructor fills a single list of
 * (ViewType, payload) pairs in a fixed order: line stats, then circle stats, then the card row.
 * getItemViewType reports each row's enum ordinal, and onCreateViewHolder maps that ordinal back
 * to the enum to pick a layout. onBindViewHolder casts the payload to match its holder. The
 * fixture's home/away flag decides which side of every bar and ring is drawn as the viewing team.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.stats

import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.MatchStatCardsBinding
import io.velbetia.gamechanger.databinding.MatchStatCircleBinding
import io.velbetia.gamechanger.databinding.MatchStatEmptyBinding
import io.velbetia.gamechanger.databinding.MatchStatLineBinding
import io.velbetia.gamechanger.models.match_centre.CardStats
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.MatchCircleStat
import io.velbetia.gamechanger.models.match_centre.MatchLineStat
import io.velbetia.gamechanger.models.match_centre.TeamStats
import java.text.DecimalFormat

/**
 * The fixture is read only during construction, so the rows are fixed for the adapter's lifetime.
 */
class ProMatchCentreStatsAdapter(fixture: Fixture) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	private val TAG = this::class.simpleName
	
	/**
	 * The first element of each pair selects the view type and the second is the payload that the
	 * matching holder casts back. List order is display order.
	 */
	private val data = mutableListOf<Pair<ViewType, Any>>()
	
	/**
	 * True only when the fixture's homeOrAway is exactly "Home". Any other value, including null,
	 * renders from the away side.
	 */
	private var isHome = fixture.homeOrAway == "Home"
	
	
	enum class ViewType {
		LINE, CIRCLE, CARDS, EMPTY
	}
	
	
	/**
	 * Index 0 of teamData is treated as the home team and index 1 as the away team.
	 */
	init {
		
		val homeTeamStats = fixture.teamData?.get(0)?.teamStats
		val awayTeamStats = fixture.teamData?.get(1)?.teamStats
		
		// If either side has no teamStats, nothing is added, not even the EMPTY row, so the list
		// shows zero items.
		if (homeTeamStats != null && awayTeamStats != null) {
			
			addLineStats(homeTeamStats, awayTeamStats)
			addCircleStats(homeTeamStats, awayTeamStats)
			addCardStats(homeTeamStats, awayTeamStats)
			// EMPTY carries a dummy payload of 0 because its holder binds nothing. It is added
			// only when both sides had stats but no individual statistic qualified.
			if (data.size == 0) {
				data.add(kotlin.Pair(ViewType.EMPTY, 0))
			}
		}
		
	}
	
	
	/**
	 * Each statistic is added only when both teams report it, so a value known for one side alone
	 * is dropped. The order of the blocks sets the order of the rows.
	 */
	fun addLineStats(homeStats: TeamStats, awayStats: TeamStats) {
		
		// Possession
		if (homeStats.possessionPercentage != null && awayStats.possessionPercentage != null) {
			// Possession is the only row flagged as a percentage, so its bind shows each side's
			// share rather than the raw values. The other rows show raw counts.
			data.add(
				kotlin.Pair(
					ViewType.LINE, MatchLineStat(
						"Possession",
						homeStats.possessionPercentage!!,
						awayStats.possessionPercentage!!,
						true
					)
				)
			)
		}
		
		// Shots
		if (homeStats.totalScoringAtt != null && awayStats.totalScoringAtt != null) {
			// Counts are widened to Double so that the bar's share can be computed with
			// floating-point division.
			data.add(
				kotlin.Pair(
					ViewType.LINE, MatchLineStat(
						"Shots",
						homeStats.totalScoringAtt!!.toDouble(),
						awayStats.totalScoringAtt!!.toDouble(),
						false
					)
				)
			)
		}
		
		// Shots on target
		if (homeStats.ontargetAttAssist != null && awayStats.ontargetAttAssist != null) {
			data.add(
				kotlin.Pair(
					ViewType.LINE, MatchLineStat(
						"Shots On Target",
						homeStats.ontargetAttAssist!!.toDouble(),
						awayStats.ontargetAttAssist!!.toDouble(),
						false
					)
				)
			)
		}
		
		// Shot blocked
		if (homeStats.blockedScoringAtt != null && awayStats.blockedScoringAtt != null) {
			data.add(
				Pair(
					ViewType.LINE, MatchLineStat(
						"Shots Blocked",
						homeStats.blockedScoringAtt!!.toDouble(),
						awayStats.blockedScoringAtt!!.toDouble(),
						false
					)
				)
			)
		}
		// Assists
		if (homeStats.goalAssist != null && awayStats.goalAssist != null) {
			data.add(
				Pair(
					ViewType.LINE, MatchLineStat(
						"Assists",
						homeStats.goalAssist!!.toDouble(),
						awayStats.goalAssist!!.toDouble(),
						false
					)
				)
			)
		}
		
		// Corners
		if (homeStats.wonCorners != null && awayStats.wonCorners != null) {
			data.add(
				Pair(
					ViewType.LINE, MatchLineStat(
						"Corners",
						homeStats.wonCorners!!.toDouble(),
						awayStats.wonCorners!!.toDouble(),
						false
					)
				)
			)
		}
		// Crosses
		if (homeStats.totalCross != null && awayStats.totalCross != null) {
			data.add(
				Pair(
					ViewType.LINE, MatchLineStat(
						"Crosses",
						homeStats.totalCross!!.toDouble(),
						awayStats.totalCross!!.toDouble(),
						false
					)
				)
			)
		}
		
		// Accurate Passes in Forward Zone
		if (homeStats.accurateFwdZonePass != null && awayStats.accurateFwdZonePass != null) {
			data.add(
				Pair(
					ViewType.LINE, MatchLineStat(
						"Attacking Passes",
						homeStats.accurateFwdZonePass!!.toDouble(),
						awayStats.accurateFwdZonePass!!.toDouble(),
						false
					)
				)
			)
		}
		
		// Offsides
		if (homeStats.totalOffside != null && awayStats.totalOffside != null) {
			data.add(
				Pair(
					ViewType.LINE, MatchLineStat(
						"Offsides",
						homeStats.totalOffside!!.toDouble(),
						awayStats.totalOffside!!.toDouble(),
						false
					)
				)
			)
		}
		
		// Aerial Duels
		if (homeStats.aerialWon != null && awayStats.aerialWon != null) {
			data.add(
				Pair(
					ViewType.LINE, MatchLineStat(
						"Successful Aerial Duels",
						homeStats.aerialWon!!.toDouble(),
						awayStats.aerialWon!!.toDouble(),
						false
					)
				)
			)
		}
		
		// Fouls
		if (homeStats.fkFoulLost != null && awayStats.fkFoulLost != null) {
			data.add(
				Pair(
					ViewType.LINE, MatchLineStat(
						"Fouls",
						homeStats.fkFoulLost!!.toDouble(),
						awayStats.fkFoulLost!!.toDouble(),
						false
					)
				)
			)
		}
	}
	
	
	/**
	 * Each ring needs both attempts and successes for both teams. If any of the four values is
	 * missing, that ring is skipped entirely.
	 */
	fun addCircleStats(homeStats: TeamStats, awayStats: TeamStats) {
		
		// Pass completion
		if (
			homeStats.totalPass != null &&
			awayStats.totalPass != null &&
			homeStats.accuratePass != null &&
			awayStats.accuratePass != null
		) {
			// The arguments go in the order label, home total, home accurate, away total, away
			// accurate. This is the same order used for tackles below.
			data.add(
				Pair(
					ViewType.CIRCLE, MatchCircleStat(
						"Pass Completion",
						homeStats.totalPass!!.toInt(),
						homeStats.accuratePass!!.toInt(),
						awayStats.totalPass!!.toInt(),
						awayStats.accuratePass!!.toInt()
					)
				)
			)
		}
		
		// Tackles
		if (
			homeStats.totalTackle != null &&
			awayStats.totalTackle != null &&
			homeStats.wonTackle != null &&
			awayStats.wonTackle != null
		) {
			data.add(
				Pair(
					ViewType.CIRCLE, MatchCircleStat(
						"Successful Tackles",
						homeStats.totalTackle!!.toInt(),
						homeStats.wonTackle!!.toInt(),
						awayStats.totalTackle!!.toInt(),
						awayStats.wonTackle!!.toInt()
					)
				)
			)
		}
	}
	
	
	/**
	 * Unlike the other rows, the card row appears if any one of the four counts is present. Counts
	 * that are absent keep whatever CardStats starts with.
	 */
	fun addCardStats(homeStats: TeamStats, awayStats: TeamStats) {
		
		val cards = CardStats()
		// Counts how many of the four card values were supplied, and only serves to decide whether
		// the row is shown.
		var cardStats = 0
		
		if (homeStats.totalYelCard != null) {
			cardStats += 1
			cards.homeYellows = homeStats.totalYelCard!!
		}
		if (awayStats.totalYelCard != null) {
			cardStats += 1
			cards.awayYellows = awayStats.totalYelCard!!
		}
		if (homeStats.totalRedCard != null) {
			cardStats += 1
			cards.homeReds = homeStats.totalRedCard!!
		}
		if (awayStats.totalRedCard != null) {
			cardStats += 1
			cards.awayReds = awayStats.totalRedCard!!
		}
		
		if (cardStats > 0) {
			data.add(Pair(ViewType.CARDS, cards))
		}
	}
	
	
	/**
	 * viewType is the ordinal produced by getItemViewType, so the two must stay in step if
	 * ViewType is reordered or extended.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		
		// The when is exhaustive over ViewType, so adding an enum value forces a new branch here.
		return when (ViewType.entries[viewType]) {
			
			ViewType.LINE -> {
				val binding = MatchStatLineBinding.inflate(inflater, parent, false)
				
				LineStatViewHolder(binding)
			}
			
			ViewType.CIRCLE -> {
				val binding = MatchStatCircleBinding.inflate(inflater, parent, false)
				
				CircleStatViewHolder(binding)
			}
			
			ViewType.CARDS -> {
				val binding = MatchStatCardsBinding.inflate(inflater, parent, false)
				
				CardsViewHolder(binding)
			}
			
			ViewType.EMPTY -> {
				val binding = MatchStatEmptyBinding.inflate(inflater, parent, false)
				
				EmptyViewHolder(binding)
			}
		}
	}
	
	/**
	 * EMPTY has no branch here because its layout is static and there is nothing to bind.
	 */
	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		
		val item = data[position].second
		
		when (viewHolder.itemViewType) {
			
			ViewType.LINE.ordinal -> {
				val bindHolder = viewHolder as LineStatViewHolder
				bindHolder.bind(item as MatchLineStat)
			}
			
			ViewType.CIRCLE.ordinal -> {
				val bindHolder = viewHolder as CircleStatViewHolder
				bindHolder.bind(item as MatchCircleStat)
			}
			
			ViewType.CARDS.ordinal -> {
				val bindHolder = viewHolder as CardsViewHolder
				bindHolder.bind(item as CardStats)
			}
		}
	}
	
	
	/**
	 * Binds one two-sided bar: the text shows values or percentages, and the bar fill shows the
	 * viewing team's share of the combined total.
	 */
	inner class LineStatViewHolder(private val binding: MatchStatLineBinding) :
		RecyclerView.ViewHolder(binding.root) {
		fun bind(ms: MatchLineStat) {
			
			binding.matchStatLineLabel.text = ms.label
			
			// For example, 12 home shots and 8 away give a total of 20, a home share of 60 and an
			// away share of 40. If both are 0, the division yields NaN, and both Math.round and
			// toInt turn NaN into 0.
			val total = ms.homeStat + ms.awayStat
			val df = DecimalFormat("#")
			val homePercent = (ms.homeStat / total) * 100
			val awayPercent = 100 - homePercent
			// Math.round returns a whole number, so "#" prints it with no decimals. Because the
			// away share is derived as 100 minus the unrounded home share, the two shown figures
			// can add up to 101.
			val homePercentString = df.format(Math.round(homePercent))
			val awayPercentString = df.format(Math.round(awayPercent))
			
			if (ms.isPercent) {
				binding.matchStatLineHome.text = "$homePercentString%"
				binding.matchStatLineAway.text = "$awayPercentString%"
			} else {
				binding.matchStatLineHome.text = ms.homeStat.toInt().toString()
				binding.matchStatLineAway.text = ms.awayStat.toInt().toString()
			}
			
			// Set progress colour
			var progressColour = ContextCompat.getColor(binding.root.context, R.color.match_stat_progress)
			// Starts from the default progress colour and replaces it with the theme's
			// stat_progress colour. If that lookup throws NotFoundException, the default is kept.
			try {
				val value = TypedValue()
				binding.root.context.theme.resolveAttribute(R.attr.stat_progress, value, true)
				progressColour = ContextCompat.getColor(binding.root.context, value.resourceId)
			} catch (e: Resources.NotFoundException) {
				e.printStackTrace()
			}
			
			binding.matchStatLineProgress.progressTintList = ColorStateList.valueOf(progressColour)
			
			// When viewing as away, the bar is turned 180 degrees and filled with the away share,
			// so the fill grows from the away side. toInt truncates, so 59.9 fills to 59.
			if (!isHome) {
				binding.matchStatLineProgress.rotation = 180f
				binding.matchStatLineProgress.progress = awayPercent.toInt()
			} else {
				binding.matchStatLineProgress.progress = homePercent.toInt()
			}
		}
	}
	
	
	inner class CircleStatViewHolder(private val binding: MatchStatCircleBinding) :
		RecyclerView.ViewHolder(binding.root) {
		/**
		 * Binds a ring for each team, showing the success rate as success over attempts times 100,
		 * with the raw counts shown as "success/attempts".
		 */
		fun bind(ms: MatchCircleStat) {
			
			val df = DecimalFormat("#")
			// The percentage text goes through the "#" pattern, so any fraction is rounded to a
			// whole number for display. The ring progress receives the unrounded value.
			var homePercent = (ms.homeStatSuccess / ms.homeStatAttempts) * 100
			val homePercentString = df.format(homePercent)
			
			binding.matchStatHomePercent.text = "$homePercentString%"
			binding.matchStatHomeLabel.text = ms.label
			binding.matchStatHomeValues.text = "${ms.homeStatSuccess.toInt()}/${ms.homeStatAttempts.toInt()}"
			binding.matchStatHomeProgress.progress = homePercent.toFloat()
			binding.matchStatHomeProgress.max = 100
			
			
			var awayPercent = (ms.awayStatSuccess / ms.awayStatAttempts) * 100
			val awayPercentString = df.format(awayPercent)
			
			binding.matchStatAwayPercent.text = "$awayPercentString%"
			binding.matchStatAwayLabel.text = ms.label
			binding.matchStatAwayValues.text = "${ms.awayStatSuccess.toInt()}/${ms.awayStatAttempts.toInt()}"
			binding.matchStatAwayProgress.progress = awayPercent.toFloat()
			binding.matchStatAwayProgress.max = 100
			
			// Uses the same theme colour resolution and NotFoundException fallback as the line
			// bar.
			var progressColour = ContextCompat.getColor(binding.root.context, R.color.match_stat_progress)
			try {
				val value = TypedValue()
				binding.root.context.theme.resolveAttribute(R.attr.stat_progress, value, true)
				progressColour = ContextCompat.getColor(binding.root.context, value.resourceId)
			} catch (e: Resources.NotFoundException) {
				e.printStackTrace()
			}
			
			
			// The viewing team's ring gets the theme progress colour on the plain background, and
			// the other team gets the opponent colours. The else branch mirrors this for away.
			if (isHome) {
				binding.matchStatHomeProgress.unfinishedStrokeColor =
					ContextCompat.getColor(binding.root.context, R.color.match_stat_progress_background)
				binding.matchStatHomeProgress.finishedStrokeColor = progressColour
				binding.matchStatAwayProgress.finishedStrokeColor =
					ContextCompat.getColor(binding.root.context, R.color.match_stat_progress_opponent)
				binding.matchStatAwayProgress.unfinishedStrokeColor =
					ContextCompat.getColor(binding.root.context, R.color.match_stat_progress_background_opponent)
			} else {
				binding.matchStatHomeProgress.unfinishedStrokeColor =
					ContextCompat.getColor(binding.root.context, R.color.match_stat_progress_background_opponent)
				binding.matchStatHomeProgress.finishedStrokeColor =
					ContextCompat.getColor(binding.root.context, R.color.match_stat_progress_opponent)
				binding.matchStatAwayProgress.finishedStrokeColor = progressColour
				binding.matchStatAwayProgress.unfinishedStrokeColor =
					ContextCompat.getColor(binding.root.context, R.color.match_stat_progress_background)
			}
			
		}
	}
	
	
	inner class CardsViewHolder(private val binding: MatchStatCardsBinding) :
		RecyclerView.ViewHolder(binding.root) {
		/**
		 * Binds the four card counts, each styled by setCard according to its count and colour.
		 */
		fun bind(cs: CardStats) {
			
			setCard(binding.matchStatHomeYellows, cs.homeYellows, "Yellow")
			setCard(binding.matchStatHomeReds, cs.homeReds, "Red")
			
			setCard(binding.matchStatAwayYellows, cs.awayYellows, "Yellow")
			setCard(binding.matchStatAwayReds, cs.awayReds, "Red")
		}
		
		/**
		 * colour selects the styling and must be exactly "Yellow" or "Red". Any other string sets
		 * only the text.
		 */
		private fun setCard(view: AppCompatTextView, cardCount: Int, colour: String) {
			
			view.text = cardCount.toString()
			
			// A zero count is checked first, so a zero yellow or red shows the same grey card
			// whatever its colour.
			if (cardCount == 0) {
				view.background =
					ContextCompat.getDrawable(binding.root.context, R.drawable.background_grey_card)
				view.setTextColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.match_stat_label_color
					)
				)
			} else if (colour == "Yellow") {
				view.background =
					ContextCompat.getDrawable(binding.root.context, R.drawable.background_yellow_card)
				view.setTextColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.match_stat_label_card_text_color
					)
				)
			} else if (colour == "Red") {
				view.background =
					ContextCompat.getDrawable(binding.root.context, R.drawable.background_red_card)
				view.setTextColor(
					ContextCompat.getColor(
						binding.root.context,
						R.color.match_stat_label_color_red
					)
				)
			}
		}
	}
	
	
	/**
	 * Holds the static empty-state layout, which onBindViewHolder never touches.
	 */
	inner class EmptyViewHolder(private val binding: MatchStatEmptyBinding) :
		RecyclerView.ViewHolder(binding.root)
	
	
	override fun getItemCount() = data.size
	
	/**
	 * Returns the enum ordinal, which onCreateViewHolder turns back into a ViewType through
	 * ViewType.entries.
	 */
	override fun getItemViewType(position: Int): Int {
		
		return data[position].first.ordinal
	}
}
