package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** The timing of a period of a [Fixture]. */
class MatchTiming : Serializable
