package io.velbetia.gamechanger.screen_builder.data.models

/**
 * An app-defined widget inserted at index of the CMS page whose path is fullPath.
 */
data class ScreenBuilderCustomPlacement(
    val fullPath: String,
    val index: Int,
    val widget: WidgetContent
)
