package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

/**
 * widgetData of a Button widget; url is an app route or a web link.
 */
data class ButtonWidget(
    val buttonText: String? = null,
    val url: String? = null
)
