package io.velbetia.gamechanger.ticketing.tixngo.secutix

import android.content.Context

/**
 * TIXNGO push message set-up; like UZTixngoDelegate it is empty in this app.
 */
object UZTixngoFirebaseMessageHelper {
    fun initialise(context: Context) {
        return
    }
}
