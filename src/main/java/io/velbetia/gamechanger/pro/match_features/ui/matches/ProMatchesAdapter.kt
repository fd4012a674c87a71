/*
 * Turns a list of fixtures into a flat list of rows for a RecyclerView of matches. setFixtures
 * filters the fixtures by the list type's showFixtures and showResults flags, puts a month header
 * above each month group and gives each fixture a large, medium or small card, with optional
 * separators and a CRM banner. The adapter shows nothing until setFixtures runs, and each call
 * rebuilds every row. The sticky header decoration calls isHeader and getHeaderPositionForItem to
 * find the nearest MONTH_HEADER row at or above a position, then fills in its month and count.
 */
package io.velbetia.gamechanger.pro.match_features.ui.matches

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.commons_move_me.StickyHeaderItemDecoration
import io.velbetia.gamechanger.crm.CrmManager
import io.velbetia.gamechanger.crm.banner.CrmBannerViewHolder
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemLargeBinding
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemMediumBinding
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemSmallBinding
import io.velbetia.gamechanger.databinding.CrmBannerBinding
import io.velbetia.gamechanger.databinding.ProMatchesMonthHeaderBinding
import io.velbetia.gamechanger.databinding.ProMatchesSeparatorBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetLargeViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetMediumViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetSmallViewHolder
import io.velbetia.gamechanger.utils.DateUtil

class ProMatchesAdapter(private val activity: FragmentActivity, private val listType: ProMatchesTypes) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderItemDecoration.StickyHeaderInterface {

	private val TAG = this::class.simpleName
	/**
	 * Each row pairs a ViewType with a payload whose type depends on it: a Fixture for LARGE,
	 * MEDIUM and SMALL, a Pair<String, Boolean> for SEPARATOR, a Pair<String, Int?> for
	 * MONTH_HEADER and a String banner id for CRM_BANNER. onBindViewHolder casts by these rules,
	 * so a row with the wrong payload throws ClassCastException.
	 */
	private var data = ArrayList<Pair<ViewType, Any>>()
	/**
	 * The row index a caller can scroll to after setFixtures. The current month's header sets it
	 * while it is still 0, and the first upcoming card always overwrites it.
	 */
	var scrollToPosition = 0
	var fixtureCardLargeSizeCounter = 0
	var fixtureCardMediumSizeCounter = 0
	/**
	 * After this many MEDIUM cards, later upcoming fixtures become SMALL unless the
	 * matches_no_small_cards resource is true.
	 */
	private var fixtureCardMediumSize = 5
	private var showCountDowns = false
	var reversed = false
	/**
	 * Private and never set to true in this class, so results always take the medium/small branch.
	 */
	private var proMatchesResultsLarge = false

	/**
	 * We need to record the previous header month created.
	 */
	private var previousMonth = 0
	private var previousYear = ""

	/**
	 * The ordinal is the RecyclerView view type. getItemViewType writes it and onCreateViewHolder
	 * reads it back through values(), so both stay in step if the entries are reordered.
	 */
	enum class ViewType {
		SMALL,
		MEDIUM,
		LARGE,
		SEPARATOR,
		MONTH_HEADER,
		CRM_BANNER;
	}

	fun setFixtures(items: List<Fixture>) {

		// A new mutable list, so the reverse for RESULTS does not touch the caller's list.
		val fixtureList = filterMatchList(items, listType)

		data.clear()
		scrollToPosition = 0
		fixtureCardLargeSizeCounter = 0
		fixtureCardMediumSizeCounter = 0
		// Resetting the header tracking stops the last month of the previous call from hiding the
		// first header of this one.
		previousMonth = 0
		previousYear = ""

		/**
		 * We need the count of how many matches within the month to display the header
		 */
		val matchesInMonthCounter = getMatchesInMonth(fixtureList)
		// These resource flags decide whether separators are added and whether SMALL cards are
		// swapped for MEDIUM.
		val showAllCards = activity.resources.getBoolean(R.bool.matches_show_separator)
		val matchesNoSmallCards = activity.resources.getBoolean(R.bool.matches_no_small_cards)

		// Counts were taken before this reverse, and order does not change them.
		if (listType == ProMatchesTypes.RESULTS) {
			fixtureList.reverse()
			reversed = true
		}

		if (fixtureList.isNotEmpty()) {
			for (i in fixtureList.indices) {
				val fixture = fixtureList[i]

				// Runs before the card is added, so a new month's header always comes just before
				// its first fixture.
				addMonthHeader(fixture, matchesInMonthCounter, reversed)

				if (fixture.period == "PreMatch" || DateUtil.matchIsToday(activity, fixture.kickOffUTC)) { // Fixture or current day

					// Only the first upcoming or same-day fixture gets a LARGE card. The counter
					// is reset at the start of each call, before any rows are built.
					if (fixtureCardLargeSizeCounter == 0) {  // If we haven't shown one large card yet or
						// Don't show second large card
						fixtureCardLargeSizeCounter++

						if (i > 0 && showAllCards)
							// A separator goes above the large card only when earlier rows exist
							// and separators are on.
							data.add(Pair(ViewType.SEPARATOR, Pair("Results", true)))

						// We want to auto scroll to the first of the results
						scrollToPosition = data.size - 1

						fixture.showCountDown = showCountDowns
						data.add(Pair(ViewType.LARGE, fixture))

						// Add a CRM banner
						val bannerId = CrmManager.getInstance(activity).crmProvider.getBannerIDForPlacement("matches")
						// The banner follows the large card only when the provider returns an id
						// for the "matches" placement.
						if (bannerId != null) data.add(Pair(ViewType.CRM_BANNER, bannerId))

						if (i < fixtureList.size - 1 && showAllCards)
							// Added only when more fixtures follow the large card.
							data.add(Pair(ViewType.SEPARATOR, Pair("Next 5 Games", false)))

					} else {
						// With separators on and small cards allowed, eight upcoming fixtures
						// give: first LARGE, the next five MEDIUM (counter 1 to 5), a "Fixtures"
						// separator after the fifth MEDIUM, then the last two SMALL.
						if (fixtureCardMediumSizeCounter >= fixtureCardMediumSize && !matchesNoSmallCards) {

							data.add(Pair(ViewType.SMALL, fixture))

						} else {
							data.add(Pair(ViewType.MEDIUM, fixture))

							fixtureCardMediumSizeCounter++
							if (fixtureCardMediumSizeCounter == fixtureCardMediumSize && showAllCards)
								// The counter equals the limit only once, so this separator is
								// added at most once per call.
								data.add(Pair(ViewType.SEPARATOR, Pair("Fixtures", false)))
						}
					}

				} else { // Results

					if (DateUtil.dateIsExpired(activity, fixture.kickOffUTC)) { // Result

						if (proMatchesResultsLarge) {

							data.add(Pair(ViewType.LARGE, fixture))

							// Add a CRM banner
							val bannerId = CrmManager.getInstance(activity).crmProvider.getBannerIDForPlacement("matches")
							if (bannerId != null) data.add(Pair(ViewType.CRM_BANNER, bannerId))

						} else {
							if (matchesNoSmallCards) {
								data.add(Pair(ViewType.MEDIUM, fixture))
							} else {
								data.add(Pair(ViewType.SMALL, fixture))
							}
						}
					}
				}
			}

		}
		// Every row is rebound, because the whole list was rebuilt.
		notifyDataSetChanged()

	}

	/**
	 * Keeps the input order. A fixture that is neither pre-match, today nor expired is dropped
	 * whatever the list type.
	 */
	private fun filterMatchList(items: List<Fixture>, listType: ProMatchesTypes): MutableList<Fixture> {
		val fixtureList = mutableListOf<Fixture>()

		for (fixture in items) {
			if (fixture.period == "PreMatch" || DateUtil.matchIsToday(activity, fixture.kickOffUTC)) { // Fixture or current day
				if (listType.showFixtures) fixtureList.add(fixture)

			} else { // Results
				if (DateUtil.dateIsExpired(activity, fixture.kickOffUTC)) { // Result
					if (listType.showResults) fixtureList.add(fixture)
				}
			}
		}
		return fixtureList
	}

	private fun getMatchesInMonth(fixtureList: MutableList<Fixture>): MutableMap<String, Int> {

		// For example, two fixtures in the same month of the same year count 2 under one key.
		val matchesInMonthCounter = mutableMapOf<String, Int>() // Key is month + year to avoid collisions

		for (fixture in fixtureList) {
			val month =DateUtil.getMonthOfMatch(fixture.kickOffUTC).toString()
			val year = DateUtil.formatHeaderYear(fixture.kickOffUTC)
			val monthHeaderKey = "$month:$year"

			if (matchesInMonthCounter.containsKey(monthHeaderKey)) {
				matchesInMonthCounter[monthHeaderKey] = matchesInMonthCounter[monthHeaderKey]!! + 1
			} else {
				matchesInMonthCounter[monthHeaderKey] = 1
			}
		}
		return matchesInMonthCounter
	}

	private fun addMonthHeader(f: Fixture, matchesInMonthCounter: Map<String, Int>, reversed: Boolean) {

		val month = DateUtil.getMonthOfMatch(f.kickOffUTC)
		val year = DateUtil.formatHeaderYear(f.kickOffUTC)
		val monthHeaderKey = "$month:$year"

		// A header appears whenever the month or year differs from the previous fixture's. If a
		// month shows up again after another month, it gets a second header, and that header still
		// shows the whole month's count.
		if (month != previousMonth || year != previousYear) {
			val counter = matchesInMonthCounter[monthHeaderKey]
			data.add(Pair(ViewType.MONTH_HEADER, Pair(DateUtil.formatHeaderMonth(f.kickOffUTC), counter)))
			previousMonth = month
			previousYear = year!!
			// Only the month number is compared, and only while no earlier row has set the scroll
			// position.
			if (month == DateUtil.getMonthNow() && scrollToPosition == 0) scrollToPosition = data.size - 1
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

		val layoutInflater = LayoutInflater.from(parent.context)

		// The reverse of getItemViewType, which returns the ordinal.
		return when (ViewType.values()[viewType]) {
			ViewType.LARGE -> MatchWidgetLargeViewHolder(ContentWidgetMatchItemLargeBinding.inflate(layoutInflater, parent, false), activity)
			ViewType.MEDIUM -> MatchWidgetMediumViewHolder(ContentWidgetMatchItemMediumBinding.inflate(layoutInflater, parent, false), activity)
			ViewType.SMALL -> MatchWidgetSmallViewHolder(ContentWidgetMatchItemSmallBinding.inflate(layoutInflater, parent, false), activity)
			ViewType.SEPARATOR -> ProMatchesSeparatorViewHolder(ProMatchesSeparatorBinding.inflate(layoutInflater, parent, false))
			ViewType.MONTH_HEADER -> ProMatchesMonthHeaderViewHolder(ProMatchesMonthHeaderBinding.inflate(layoutInflater, parent, false))
			ViewType.CRM_BANNER -> CrmBannerViewHolder(CrmBannerBinding.inflate(layoutInflater, parent, false))
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

		val item = data[position].second

		// Match cards are bound with null as the first argument; only the fixture is passed.
		when (holder.itemViewType) {
			ViewType.LARGE.ordinal -> {
				(holder as MatchWidgetLargeViewHolder).bind(null, item as Fixture)
			}
			ViewType.MEDIUM.ordinal -> {
				(holder as MatchWidgetMediumViewHolder).bind(null, item as Fixture)
			}
			ViewType.SMALL.ordinal -> {
				(holder as MatchWidgetSmallViewHolder).bind(null, item as Fixture)
			}
			ViewType.SEPARATOR.ordinal -> {
				(holder as ProMatchesSeparatorViewHolder).bind(item as Pair<String, Boolean>)
			}
			ViewType.MONTH_HEADER.ordinal -> {
				(holder as ProMatchesMonthHeaderViewHolder).bind(item as Pair<String, Int>)
			}

			ViewType.CRM_BANNER.ordinal -> {
				(holder as CrmBannerViewHolder).bind(item as String)
			}
		}

	}

	override fun getItemCount() = data.size

	override fun getItemViewType(position: Int) = data[position].first.ordinal

	/************************  Sticky header item decoration  *************************/
	override fun getHeaderPositionForItem(itemPosition: Int): Int {
		// Searches back from the item to position 0. It returns 0 if no header is found.
		var headerPosition = 0
		var itemPostion = itemPosition
		do {
			if (this.isHeader(itemPostion)) {
				headerPosition = itemPostion
				break
			}
			itemPostion -= 1
		} while (itemPostion >= 0)
		return headerPosition
	}

	/**
	 * Fills the sticky header view from the MONTH_HEADER row's payload. A count of 1 shows "1
	 * Game" and a count of 3 shows "3 Games".
	 */
	override fun bindHeaderData(header: View, headerPosition: Int) {
		val title = header.findViewById<TextView>(R.id.month)
		val count = header.findViewById<TextView>(R.id.count)

		@Suppress("UNCHECKED_CAST")
		val item = data[headerPosition].second as Pair<String, Int?>
		title.text = item.first

		val headerText = if (item.second!! > 1) "Games" else "Game"
		count.text = "${item.second} $headerText"
	}

	override fun isHeader(itemPosition: Int): Boolean {
		// The size check makes positions past the end return false instead of throwing.
		return itemPosition < data.size && data[itemPosition].first == ViewType.MONTH_HEADER
	}

	override fun getHeaderLayout(headerPosition: Int): Int {
		// Every sticky header uses the month header layout, whose month and count views
		// bindHeaderData looks up.
		return R.layout.pro_matches_month_header
	}

}
