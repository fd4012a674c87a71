/*
 * Each data entry carries one page's attributes in their response form. Either level is null when
 * the JSON leaves it out.
 */
package io.velbetia.gamechanger.screen_builder.data.models

import io.velbetia.gamechanger.screen_builder.data.models.responses.ScreenBuilderAttributesResponse

/**
 * Body of the page-by-path call: {"data": [{"attributes": {...}}]}.
 */
data class ScreenBuilderResponse(
    val data: List<ScreenBuilderData>? = null
) {
    data class ScreenBuilderData(
        val attributes: ScreenBuilderAttributesResponse? = null
    )
}
