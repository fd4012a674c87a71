package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent

/**
 * A Section widget: an optional title over a nested list of widgets.
 */
data class SectionData(
    val title: String?,
    val content: List<WidgetContent>?
)
