/*
 * Holds a screen's page attributes, all nullable, together with its widgets and style.
 */
package io.velbetia.gamechanger.screen_builder.data.models.responses

import com.google.gson.annotations.SerializedName
import io.velbetia.gamechanger.screen_builder.data.models.Style

data class ScreenBuilderAttributesResponse(
    val advertising: Boolean?,
    val childFriendlyMode: Boolean?,
    @SerializedName("content")
    val widgetContent: List<WidgetContentResponse>?,
    val fullPath: String?,
    val pageOrder: Int?,
    val parentID: String?,
    val postSlug: String?,
    val postStatus: String?,
    val postTitle: String?,
    val savedTimestamp: String?,
    val style: Style?
)
