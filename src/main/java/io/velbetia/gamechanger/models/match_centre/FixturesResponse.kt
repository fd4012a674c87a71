package io.velbetia.gamechanger.models.match_centre

/** The fixtures list API's answer `{"body": [fixtures]}`. */
data class FixturesResponse(val body: List<Fixture> = emptyList())
