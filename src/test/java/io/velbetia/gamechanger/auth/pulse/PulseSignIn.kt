package io.velbetia.gamechanger.auth.pulse

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.pulsesso.PulseSsoStub

/**
 * Signs a user of the Pulse SSO stand-in in as the app does: the browser step (email and password
 * given to the authorization URL), then the redirect handed back to an activity as AppAuth does.
 */
class PulseSignIn : AutoCloseable {
    private val server: HttpServer = PulseSsoStub.start(0)

    class BrowserResponse(val request: AuthorizationRequest, val code: Int, val location: String?)

    init {
        System.setProperty(OkHttpClientProvider.STUB_URL_PROPERTY, "http://localhost:${server.address.port}")
    }

    fun signIn(app: Application, email: String, password: String): PulseAuth {
        val auth = LoginManager.getAuthMethod(app) as PulseAuth
        val response = browserStep(auth, email, password)
        returnToApp(AuthorizationResponse.Builder(response.request).fromUri(Uri.parse(response.location)).build().toIntent())
        waitUntil { auth.isUserLoggedIn }
        return auth
    }

    fun browserStep(auth: PulseAuth, email: String, password: String): BrowserResponse {
        val request = auth.authorizationRequest(null)
        val url = request.toUri().buildUpon()
            .appendQueryParameter("username", email).appendQueryParameter("password", password).build()
        return OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute()
            .use { BrowserResponse(request, it.code, it.header("Location")) }
    }

    /** As AppAuth does: the response goes to the activity of the completion intent. */
    fun returnToApp(response: Intent) {
        Robolectric.buildActivity(Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
    }

    override fun close() {
        System.clearProperty(OkHttpClientProvider.STUB_URL_PROPERTY)
        server.stop(0)
    }

    companion object {
        /**
         * Signs in from [asking] as on a device: [tapLogin] opens AppAuth's activity, which opens the sign-in page in
         * the browser; the user signs in there; the redirect goes back through AppAuth, whose completion intent reaches
         * the activity that asked as its new intent (CLEAR_TOP and SINGLE_TOP).
         */
        fun signInFrom(asking: ActivityController<out Activity>, email: String, password: String, tapLogin: () -> Unit) {
            val browser = ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Main" }
                filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") }
            }
            val packages = shadowOf(asking.get().packageManager)
            packages.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser)
            packages.installPackage(PackageInfo().apply { packageName = "org.example.browser"; @Suppress("DEPRECATION") signatures = arrayOf(Signature("00")) })
            tapLogin()
            val appAuth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, shadowOf(asking.get()).nextStartedActivity).setup()
            val page = shadowOf(appAuth.get()).nextStartedActivity.data!!.buildUpon()
                .appendQueryParameter("username", email).appendQueryParameter("password", password).build()
            val location = OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(page.toString()).build()).execute().use { it.header("Location") }
            appAuth.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(asking.get(), Uri.parse(location))).resume()
            val completed = shadowOf(appAuth.get()).nextStartedActivity
            assertEquals(asking.get().javaClass.name, completed.component!!.className)
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, completed.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            asking.pause().newIntent(completed).resume()
        }

        /** Runs the main looper until the condition holds, for at most 10 s. */
        fun waitUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }
}
