package io.velbetia.gamechanger.pro.player_profile

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.versions.gamechanger.player_profile.ProPlayerProfileActivity
import io.velbetia.gamechanger.versions.gamechanger.player_profile.StandardPlayerProfileActivity

/**
 * Single place naming which activity class opens a player's profile: the pro profile where the
 * club has it (bool pro_player_profiles), else the standard one.
 */
object PlayerProfileActivityPicker {
    fun getPlayerProfileActivityClass(): Class<*> =
        if (GamechangerApplication.appContext.resources.getBoolean(R.bool.pro_player_profiles)) {
            ProPlayerProfileActivity::class.java
        } else {
            StandardPlayerProfileActivity::class.java
        }
}
