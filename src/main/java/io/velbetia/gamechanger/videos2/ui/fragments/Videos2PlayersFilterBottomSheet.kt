/*
 * Offers a single team filter built from the saved teams list. On apply it fills in the first
 * saved team when no team was chosen, then reports the filters and whether that first team is the
 * chosen one.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.videos2.models.FilterItem
import io.velbetia.gamechanger.videos2.models.Videos2Filter

/**
 * The player browse filter: the club's team whose squad is listed. Reports whether the choice is
 * still the default, the first team.
 */
class Videos2PlayersFilterBottomSheet : Videos2FilterBottomSheet() {

    interface FilterSelectedCallback {
        fun onFilterSelected(updatedFilters: HashMap<String, Videos2Filter>, freshFilters: Boolean)
    }

    private var playersCallback: FilterSelectedCallback? = null

    override val hasAllOption = false

    fun setOnFilterSelectedCallback(callback: FilterSelectedCallback?) {
        playersCallback = callback
    }

    override fun filters(): List<Videos2Filter> = listOf(
        Videos2Filter(TEAM, "t", StorageUtil.getInstance(requireContext()).savedTeamsListDataV2.map { FilterItem(it.attributes.teamName, it.id) })
    )

    override fun onApply(filters: HashMap<String, Videos2Filter>) {
        val first = StorageUtil.getInstance(requireContext()).savedTeamsListDataV2.firstOrNull()
        // An empty team choice becomes the first saved team; the map passed in is changed in
        // place, so it gains the entry.
        if (filters[TEAM] == null && first != null) {
            filters[TEAM] = Videos2Filter(TEAM, "t").also { it.selectedItem = FilterItem(first.attributes.teamName, first.id) }
        }
        // freshFilters compares the selected id with the first saved team's id; with no saved
        // teams and no selection both sides are null, so it is true.
        playersCallback?.onFilterSelected(filters, filters[TEAM]?.selectedItem?.id == first?.id)
    }

    companion object {
        private const val TEAM = "Team"

        @JvmStatic
        fun newInstance() = Videos2PlayersFilterBottomSheet()
    }
}
