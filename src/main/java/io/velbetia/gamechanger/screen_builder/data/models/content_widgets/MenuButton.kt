package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

/**
 * widgetData of one image button in a MenuImageButtonRow.
 */
data class MenuButton(
    val text: String? = null,
    val imageKey: String? = null,
    val url: String? = null
)
