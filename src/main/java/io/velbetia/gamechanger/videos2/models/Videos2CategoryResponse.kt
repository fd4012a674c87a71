/*
 * Holds the list of video categories returned by a category request.
 */
package io.velbetia.gamechanger.videos2.models

data class Videos2CategoryResponse(
    val data: List<Videos2Category>
)
