package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** A match official of a [Fixture]. */
class MatchOfficial : Serializable
