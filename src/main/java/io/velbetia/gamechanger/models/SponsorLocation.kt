package io.velbetia.gamechanger.models

import java.io.Serializable

/**
 * A place in the app that can carry sponsors (e.g. "loadingScreen_App"); it shows them while
 * [active] is 1.
 */
class SponsorLocation : Serializable {
    private val location: String? = null
    private val active: Int? = null
    private val sponsors: List<Sponsor>? = null

    fun getLocation(): String? = location

    fun getActive(): Int? = active

    fun getSponsors(): List<Sponsor>? = sponsors

    fun getSponsor(index: Int): Sponsor? = sponsors?.getOrNull(index)
}
