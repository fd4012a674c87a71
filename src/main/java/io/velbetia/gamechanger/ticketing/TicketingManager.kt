/*
 * Builds the ticketing provider chosen at build time and caches one manager per application
 * context. The provider is created and init is called once, when the manager is constructed.
 * getInstance rebuilds the manager only when the application context differs.
 */
package io.velbetia.gamechanger.ticketing

import android.content.Context

import io.velbetia.gamechanger.BuildConfig
import io.velbetia.gamechanger.ticketing.fortress.FortressGB

/**
 * Holds the ticketing provider chosen by BuildConfig.TICKETING_PROVIDER, one for the Application
 * (so for the process).
 */
class TicketingManager private constructor(private val context: Context) {

    /**
     * Any value other than "FORTRESS" gets the base TicketingMethod.
     */
    val ticketingProvider: TicketingMethod = when (BuildConfig.TICKETING_PROVIDER) {
        "FORTRESS" -> FortressGB(context)
        else -> TicketingMethod(context)
    }.also { it.init() }

    companion object {
        private var instance: TicketingManager? = null

        @JvmStatic
        fun getInstance(context: Context): TicketingManager {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: TicketingManager(app).also { instance = it }
        }
    }
}
