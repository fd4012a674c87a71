package io.velbetia.gamechanger.videos2.models

import io.velbetia.gamechanger.models.news.WidgetContent

/**
 * The video home feed: an optional hero and the rows below it.
 */
data class Videos2Content(
    val hero: Videos2Hero? = null,
    val content: List<WidgetContent>? = null
)

/**
 * heroType is singleVideo, simple, generic, multipurpose, carousel, nextLiveMatch or cinematic.
 */
data class Videos2Hero(
    val heroType: String? = null,
    val content: Videos2HeroContent? = null
)
