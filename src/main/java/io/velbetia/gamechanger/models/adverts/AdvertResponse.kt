package io.velbetia.gamechanger.models.adverts

import java.io.Serializable

/** The adverts API's answer for one slot. */
data class AdvertResponse(val attributes: Attributes = Attributes()) : Serializable {

    data class Attributes(val advert: Advert? = null) : Serializable
}
