/*
 * Checks that PushTokenManager.registerToken posts a saved token to the club API. A LocalServer
 * that answers 200 with an empty object records the requests, and the test waits for the storage
 * flag getPushTokenRegistered before reading them.
 */
package io.velbetia.gamechanger.notifications

import android.app.Application
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.utils.StorageUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTokenManagerTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshStorage() {
        // Clearing the singleton makes getInstance build a new StorageUtil, so flags from an
        // earlier test do not carry over.
        StorageUtil.mInstance = null
    }

    @Test
    fun aNewTokenIsRegisteredWithTheClubApi() {
        LocalServer { _, _, _ -> 200 to "{}" }.use { server ->
            val storage = StorageUtil.getInstance(app)
            storage.savePushToken("token-1")
            PushTokenManager().registerToken(app, "token-1")
            LocalServer.waitFor { storage.getPushTokenRegistered() }

            // single fails if registration sent no request or more than one.
            val request = server.seen.single()
            assertEquals("POST /api/push-tokens", "${request.method} ${request.uri.path}")
            assertEquals("token-1", JSONObject(request.body).getString("token"))
        }
    }
}
