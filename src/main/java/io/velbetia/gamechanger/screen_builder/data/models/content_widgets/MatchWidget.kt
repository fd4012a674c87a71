package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * JSON structure that gets loaded into a MatchWidget:
 *
 * {
 *     "query": { ... },
 *     "title": "",
 *     "backgroundImageKey": "",
 *     "customImageKey": ""
 * }
 */
data class MatchWidget(
    val query: MatchQuery?,
    @SerializedName("title")
    private val _title: String?,
    val backgroundImageKey: String?,
    val customImageKey: String?
) :Serializable {

    // Configured title, or null when it is missing or empty.
    val title: String?
        get() = if (_title.isNullOrEmpty()) null else _title

}
