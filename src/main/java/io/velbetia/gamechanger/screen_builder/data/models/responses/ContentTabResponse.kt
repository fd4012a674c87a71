/*
 * Pairs a tab title with its widget list, both non-null, in a Serializable value.
 */
package io.velbetia.gamechanger.screen_builder.data.models.responses

import java.io.Serializable

data class ContentTabResponse (
    val tabTitle: String,
    val tabContent: List<WidgetContentResponse>
): Serializable
