package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent

/**
 * One set of widget types for ScreenBuilderAdapter: each step answers null or false when the widget
 * is not one of its own, so the next handler is asked.
 */
interface AsbContentWidgetHandler {
    fun getWidgetTypeForWidgetContent(widgetContent: WidgetContent): ContentWidgetTypes?

    fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        activity: FragmentActivity?,
        theme: ContentTheme
    ): ContentWidgetViewHolder?

    fun bindDataToViewHolder(holder: ContentWidgetViewHolder, data: WidgetContent): Boolean
}
