package io.velbetia.gamechanger.models.match_centre

/** A broadcaster of a [Fixture] for one country: the country code and the [BroadcastInfo]. */
typealias Broadcast = Pair<String, BroadcastInfo>
