package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

/**
 * widgetData of a ContentEmbed widget. contentType is facebook, twitter, instagram, tiktok or
 * custom.
 */
data class ContentEmbed(
    val html: String? = null,
    val contentType: String? = null
)
