package io.velbetia.gamechanger.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device is connected to a network.
 */
object NetworkUtil {

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
