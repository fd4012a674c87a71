package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** An assistant referee of a [Fixture]. */
class AssistantMatchOfficial : Serializable
