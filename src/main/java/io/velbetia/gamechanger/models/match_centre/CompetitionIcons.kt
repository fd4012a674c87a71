package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** Image keys of a competition's logo: pill and crest, full colour and white. */
data class CompetitionIcons(
    val pillFullColour: String? = null,
    val pillWhiteColour: String? = null,
    val crestFullColour: String? = null,
    val crestWhiteOutline: String? = null
) : Serializable
