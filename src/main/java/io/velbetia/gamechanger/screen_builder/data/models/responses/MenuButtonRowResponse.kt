package io.velbetia.gamechanger.screen_builder.data.models.responses

/**
 * widgetData of a MenuImageButtonRow widget: {"buttons": [widget, ...]}.
 */
data class MenuButtonRowResponse(
    val buttons: List<WidgetContentResponse> = emptyList()
)
