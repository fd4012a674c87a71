package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent

/**
 * A widget row that draws itself from its WidgetContent alone.
 */
interface ContentWidgetBindableContentViewHolder {
    fun bind(widgetContent: WidgetContent)
}
