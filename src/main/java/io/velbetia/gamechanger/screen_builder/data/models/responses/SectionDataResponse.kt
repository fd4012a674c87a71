package io.velbetia.gamechanger.screen_builder.data.models.responses

/**
 * widgetData of a Section widget: {"title": ..., "content": [widget, ...]}.
 */
data class SectionDataResponse(
    val title: String? = null,
    val content: List<WidgetContentResponse>? = null
)
