/*
 * Holds nullable content query parameters in a Serializable value, with an enum that maps raw type
 * strings to known kinds.
 */
package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

import java.io.Serializable

data class Query(
    val category: String?,
    val pageSize: Int?,
    val offset: Int?,
    val queryType: String?,
    val searchString: String?,
    val featured: Boolean?,
) : Serializable {
    enum class Type(val type: String) {
        SEARCH("search"),
        YOUTUBE("youtube");
        companion object {
            fun fromString(value: String?): Type? {
                // Case-sensitive match: "search" gives SEARCH, while "Search", null or unknown
                // text gives null.
                return entries.find { it.type == value }
            }
        }
    }
}
