/*
 * Checks that NetworkUtil.isNetworkAvailable reports true with Robolectric's default active
 * network, and false once the shadow connectivity manager's active network info is set to null.
 */
package io.velbetia.gamechanger.utils

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkUtilTest {
    @Test
    fun availableOnlyWithAnActiveNetwork() {
        val context: Context = RuntimeEnvironment.getApplication()
        assertTrue(NetworkUtil.isNetworkAvailable(context))

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        assertFalse(NetworkUtil.isNetworkAvailable(context))
    }
}
