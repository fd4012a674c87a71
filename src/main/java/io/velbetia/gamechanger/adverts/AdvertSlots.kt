package io.velbetia.gamechanger.adverts

/** IDs of the ad slots the app fills itself; CMS pages name theirs. */
object AdvertSlots {
    const val HOME_1 = "home-1"
    const val VIDEO = "video"
}
