package io.velbetia.gamechanger.videos2.models

import java.io.Serializable

/**
 * A browse filter: its label, the search field prefix (searchHandler, e.g. "tagData.categories:")
 * and its options. selectedItem is the option the user picked.
 */
data class Videos2Filter(
    val label: String? = null,
    val searchHandler: String? = null,
    val items: List<FilterItem>? = null
) : Serializable {
    var selectedItem: FilterItem? = null
}
