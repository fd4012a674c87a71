package io.velbetia.gamechanger.screen_builder_custom

import io.velbetia.gamechanger.screen_builder.data.models.ScreenBuilderCustomPlacement
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.EvertonContentWidgetTypes

/***
 * Static list of custom [ScreenBuilderCustomPlacement] Options.
 *
 * This list can be appended to when further [ScreenBuilderCustomPlacement]s show in a
 * custom position within the app.
 *
 */
object ScreenBuilderCustomPlacements {

    /**
     * Puts the matchday widget on "app-home". Whether it appears is still decided by
     * getWidgetTypeForWidgetContent, which needs a featured match kicking off today.
     */
    val customPlacements: List<ScreenBuilderCustomPlacement> = mutableListOf(
        ScreenBuilderCustomPlacement(
            "app-home",
            0,
            WidgetContent(
                widgetID = null,
                widgetName = null,
                widgetType = EvertonContentWidgetTypes.MY_MATCHDAY.textValue,
                widgetStyle = null,
                order = null,
                jsonDataString = null
            )
        )
    )


}
