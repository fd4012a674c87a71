/*
 * Content list widget settings made of a Query and a title; the JSON "title" key fills _title, and
 * title turns an empty value into null.
 */
package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ContentListWidget(
    val query: Query?,
    @SerializedName("title")
    private val _title: String?
) : Serializable {
    val title: String?
        get() = if (_title.isNullOrEmpty()) null else _title
}
