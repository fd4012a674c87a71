package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** The minute-by-minute feed of a match. */
data class CommentaryFeed(val commentary: List<Commentary> = emptyList()) : Serializable
