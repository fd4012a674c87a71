package io.velbetia.gamechanger.my_matchday.models

/**
 * A text button of the matchday page; url is an app route or a web link.
 */
data class Link(
    val title: String,
    val url: String
)
