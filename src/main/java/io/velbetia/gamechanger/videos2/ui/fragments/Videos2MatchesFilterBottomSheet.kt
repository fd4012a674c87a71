/*
 * Narrows the generic filter sheet to two filters, Team and Season, built from the saved teams and
 * offered without an All option. The seasons listed follow the team chosen so far, falling back to
 * the first saved team. On Apply it fills in a team and a season when none is valid, then reports
 * through its own callback whether the result is the default choice.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.videos2.models.FilterItem
import io.velbetia.gamechanger.videos2.models.Videos2Filter

/**
 * The match browse filters: the club's team and one of its seasons (the chosen team's, else the
 * first team's). Reports whether the choice is still the default: the first team in its first season.
 */
class Videos2MatchesFilterBottomSheet : Videos2FilterBottomSheet() {

    interface FilterSelectedCallback {
        fun onFilterSelected(updatedFilters: HashMap<String, Videos2Filter>, freshFilters: Boolean)
    }

    private var matchesCallback: FilterSelectedCallback? = null

    override val hasAllOption = false

    fun setOnFilterSelectedCallback(callback: FilterSelectedCallback?) {
        matchesCallback = callback
    }

    private fun teams(): List<Team> = StorageUtil.getInstance(requireContext()).savedTeamsListDataV2

    private fun team(): Team? {
        val id = chosenFilters[TEAM]?.selectedItem?.id
        // A missing or unknown id falls back to the first saved team; the result is null only when
        // no teams are saved.
        return teams().firstOrNull { it.id == id } ?: teams().firstOrNull()
    }

    /**
     * Rebuilt each time showFilters runs, so the Season list tracks the team chosen so far.
     */
    override fun filters(): List<Videos2Filter> = listOf(
        Videos2Filter(TEAM, "t", teams().map { FilterItem(it.attributes.teamName, it.id) }),
        Videos2Filter(SEASON, "s", team()?.attributes?.seasons.orEmpty().map { FilterItem(it.seasonName, it.seasonID) })
    )

    override fun onApply(filters: HashMap<String, Videos2Filter>) {
        val first = teams().firstOrNull()
        val team = team()
        // When no team was chosen, the fallback team is written in, so the receiver always gets a
        // team when any is saved.
        if (filters[TEAM] == null && team != null) {
            filters[TEAM] = Videos2Filter(TEAM, "t").also { it.selectedItem = FilterItem(team.attributes.teamName, team.id) }
        }
        val seasons = team?.attributes?.seasons.orEmpty()
        // This also replaces a season left over from another team, e.g. choosing team B with team
        // A's season picks B's first season.
        if (seasons.none { it.seasonID == filters[SEASON]?.selectedItem?.id }) {
            seasons.firstOrNull()?.let { season ->
                filters[SEASON] = Videos2Filter(SEASON, "s").also { it.selectedItem = FilterItem(season.seasonName, season.seasonID) }
            }
        }
        // True only for the first team with its first season. With no saved teams and no season
        // chosen, both comparisons are null == null, so it is true.
        val fresh = team?.id == first?.id && filters[SEASON]?.selectedItem?.id == first?.attributes?.seasons?.firstOrNull()?.seasonID
        // Only matchesCallback hears of the result, because super.onApply is not called and so the
        // base callback is not either.
        matchesCallback?.onFilterSelected(filters, fresh)
    }

    companion object {
        private const val TEAM = "Team"
        private const val SEASON = "Season"

        @JvmStatic
        fun newInstance() = Videos2MatchesFilterBottomSheet()
    }
}
