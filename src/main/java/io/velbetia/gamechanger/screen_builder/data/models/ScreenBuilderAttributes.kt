package io.velbetia.gamechanger.screen_builder.data.models

/**
 * A CMS page as the app uses it: the response attributes with each widget's data kept as a JSON
 * string.
 */
data class ScreenBuilderAttributes(
    val advertising: Boolean?,
    val childFriendlyMode: Boolean?,
    val widgetContent: List<WidgetContent>?,
    val fullPath: String?,
    val pageOrder: Int?,
    val parentID: String?,
    val postSlug: String?,
    val postStatus: String?,
    val postTitle: String?,
    val savedTimestamp: String?,
    val style: Style?
)
