/*
 * Supplies the extra content widget handlers as a one-element list holding a
 * ScreenBuilderCustomAdapter built over the caller's mutable widget list.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder_custom.ScreenBuilderCustomAdapter

object AsbWidgetHandlers {
    /**
     * Returns the extra widget handlers for the given data.
     */
    fun getExtraHandlers(data: MutableList<Pair<ContentWidgetTypes, WidgetContent>>): List<AsbContentWidgetHandler> {
        return listOf(ScreenBuilderCustomAdapter(data))
    }
}
