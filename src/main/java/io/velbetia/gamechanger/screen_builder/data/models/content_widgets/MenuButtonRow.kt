package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent

/**
 * A MenuImageButtonRow whose buttons keep their widgetData as JSON strings.
 */
data class MenuButtonRow(
    val buttons: List<WidgetContent?>?
)
