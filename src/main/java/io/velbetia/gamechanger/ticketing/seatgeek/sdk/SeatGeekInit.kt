package io.velbetia.gamechanger.ticketing.seatgeek.sdk

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.InitialisableSdk

/**
 * SeatGeek ticketing start-up hook; this app has no SeatGeek ticketing, so there is nothing to set up.
 */
object SeatGeekInit : InitialisableSdk {
    override fun onInitSdkInAppOnCreate(application: GamechangerApplication) {
    }
}
