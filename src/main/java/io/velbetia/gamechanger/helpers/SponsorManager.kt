package io.velbetia.gamechanger.helpers

import android.content.Context

import io.velbetia.gamechanger.models.SponsorLocation
import io.velbetia.gamechanger.utils.StorageUtil

/**
 * Looks up the sponsor locations saved at start (e.g. "loadingScreen_App") by name.
 */
class SponsorManager private constructor(private val context: Context) {

    companion object {
        private var instance: SponsorManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SponsorManager =
            instance ?: SponsorManager(context.applicationContext).also { instance = it }
    }

    /**
     * The location of that name, the active one (active 1) where there are several; null when none
     * is saved.
     */
    fun getSponsorLocation(location: String): SponsorLocation? {
        val matching = StorageUtil.getInstance(context).getSponsorLocations().filter { it.getLocation() == location }
        return matching.firstOrNull { it.getActive() == 1 } ?: matching.firstOrNull()
    }
}
