package io.velbetia.gamechanger.viewmodels

import io.velbetia.gamechanger.models.match_centre.Fixture

/**
 * One entry of a MatchesResponse.
 */
data class MatchesResponseData(
    val attributes: Fixture = Fixture()
)
