package io.velbetia.gamechanger.models

/** The heading of a list widget in a news article. */
data class ListItemHeader(
    val title: String?,
    val description: String?
)
