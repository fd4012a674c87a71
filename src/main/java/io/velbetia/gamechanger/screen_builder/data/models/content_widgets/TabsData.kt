package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

/**
 * A Tabs widget: an optional title and one page of widgets per tab.
 */
data class TabsData(
    val title: String?,
    val tabs: List<ContentTab>
)
