package io.velbetia.gamechanger.versions.gamechanger.stadium_finder

import java.io.Serializable

/**
 * The stadium guide of the app config (`sport.sportConfig.stadiumFinder`): ways to the stadium,
 * grouped by transport zone; only published ways are shown.
 */
data class StadiumFinder(val transportData: TransportData = TransportData()) : Serializable {

    data class TransportData(val dataItems: List<TransportZone> = emptyList()) : Serializable

    data class TransportZone(
        val title: String = "",
        val items: List<TransportMethod> = emptyList()
    ) : Serializable

    data class TransportMethod(
        val title: String? = null,
        val description: String? = null,
        val published: Boolean = false
    ) : Serializable
}
