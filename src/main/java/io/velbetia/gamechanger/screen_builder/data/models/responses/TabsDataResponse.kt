package io.velbetia.gamechanger.screen_builder.data.models.responses

/**
 * widgetData of a Tabs widget: {"title": ..., "tabs": [{"tabTitle": ..., "tabContent": [...]}]}.
 */
data class TabsDataResponse(
    val title: String? = null,
    val tabs: List<ContentTabResponse> = emptyList()
)
