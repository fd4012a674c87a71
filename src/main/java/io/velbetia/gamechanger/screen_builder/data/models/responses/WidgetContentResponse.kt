/*
 * Describes one widget with its type, style and order, keeping widgetData as an untyped
 * JsonElement tree rather than a fixed class.
 */
package io.velbetia.gamechanger.screen_builder.data.models.responses

import com.google.gson.JsonElement
import io.velbetia.gamechanger.screen_builder.data.models.WidgetStyle

data class WidgetContentResponse (
    val widgetID: String?,
    val widgetName: String?,
    val widgetType: String?,
    val widgetStyle: WidgetStyle?,
    val widgetData: JsonElement?,
    val order: Int?,
){
}
