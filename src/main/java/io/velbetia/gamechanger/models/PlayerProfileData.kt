package io.velbetia.gamechanger.models

import io.velbetia.gamechanger.models.news.ImageData
import java.io.Serializable

/** The profile part of a [Player]: images, shop link, biography, socials, sponsors and career. */
data class PlayerProfileData(
    val squadImageKey: String? = null,
    val profileImageKey: String? = null,
    val playerHeadshotKey: String? = null,
    val playerProfileImage: String? = null,
    val primaryRetailLink: String? = null,
    val quote: String? = null,
    val biography: String? = null,
    val instagram: String? = null,
    val twitter: String? = null,
    val tiktok: String? = null,
    val threads: String? = null,
    val playerSponsorData: SponsorData? = null,
    val playerSponsorSecondaryData: SponsorData? = null,
    val sponsorsArray: List<PlayerSponsor?>? = null,
    val careerAwards: List<CareerAward>? = null,
    val careerHistory: List<CareerHistory>? = null,
    val gallery: List<ImageData>? = null
) : Serializable {

    /** A player sponsor given as an image and a link. */
    data class SponsorData(
        val sponsorLink: String? = null,
        val imageData: ImageData? = null
    ) : Serializable
}
