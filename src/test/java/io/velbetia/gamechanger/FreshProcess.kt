package io.velbetia.gamechanger

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.videos2.Videos2Manager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test, drops what a new process would not have: LocalBroadcastManager's one instance
 * for the process keeps the receivers of the earlier tests' screens (never destroyed here), so a
 * login or logout broadcast of one test would reach those screens and through them the old
 * Applications; StorageUtil keeps the first Application's preferences, with what earlier tests
 * stored; Videos2Manager keeps its video provider, with the user's entitlements. Registered in META-INF/services.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        StorageUtil.mInstance = null
        for (field in listOf("mInstance", "mProvider")) {
            Videos2Manager::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }
}
