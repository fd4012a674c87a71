package io.velbetia.gamechanger.models.match_centre

/** The single fixture API's answer `{"body": fixture}`. */
data class SingleFixtureResponse(val body: Fixture? = null)
