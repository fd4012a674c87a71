package io.velbetia.gamechanger.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Receives connectivity broadcasts and tells its listeners when the device goes offline or comes
 * back online. Listeners hear only changes, and a new listener hears the last known state.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    interface NetworkStateReceiverListener {
        fun networkAvailable()
        fun networkUnavailable()
    }

    private val listeners = mutableSetOf<NetworkStateReceiverListener>()
    /**
     * Null until the first broadcast.
     */
    private var connected: Boolean? = null

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val nowConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                && connectivityManager.activeNetworkInfo?.isConnected == true
        if (nowConnected == connected) return
        connected = nowConnected
        listeners.forEach { notifyState(it) }
    }

    fun addListener(listener: NetworkStateReceiverListener) {
        listeners.add(listener)
        notifyState(listener)
    }

    private fun notifyState(listener: NetworkStateReceiverListener) {
        when (connected) {
            true -> listener.networkAvailable()
            false -> listener.networkUnavailable()
            null -> Unit
        }
    }
}
