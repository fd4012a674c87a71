/*
 * Shared helpers for the ticketing tests. They start and stop the stub club server with the
 * sign-in service mounted, sign a user in through that service, and poll for a condition.
 * startStandIns stores the sample config and returns the server. stopStandIns must get that server
 * back, so that both the server and the StorageUtil singleton are reset between tests. signIn
 * reproduces the browser step: it sends the credentials as query parameters and turns the redirect
 * it receives into an authorization response intent.
 */
package io.velbetia.gamechanger.ticketing

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import com.google.gson.Gson
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.auth.pulse.PulseAuth
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Files
import java.nio.file.Path
import net.openid.appauth.AuthorizationResponse
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer
import stubs.pulsesso.PulseSsoStub

/** The club API (with the Fortress services) and Pulse SSO stand-ins, the sample config stored as the splash stores it. */
fun startStandIns(context: Context): ClubApiServer {
    // Clearing the singleton first makes StorageUtil.getInstance build a fresh one for this
    // context instead of reusing one from an earlier test.
    forgetProviders()
    val config = Gson().fromJson(Files.readString(Path.of("stubs/clubapi/content/config.json")), ConfigResponse::class.java)
    StorageUtil.getInstance(context).saveConfig(config)
    // The sign-in stub is mounted under its host name on the same server before the app is pointed
    // there.
    return ClubApiServer.start(Path.of("stubs/clubapi/content"))
        .mount("auth.clubhost.example", PulseSsoStub(PulseSsoStub.USERS)).pointAppHere()
}

/** Stops the stand-ins; the process-wide storage is dropped for the next test. */
fun stopStandIns(server: ClubApiServer) {
    server.close()
    forgetProviders()
}

private fun forgetProviders() {
    StorageUtil.mInstance = null
}

/** Signs in through the Pulse stand-in as the browser step would. */
fun signIn(context: Context, email: String, password: String) {
    // The cast requires that the stored config selects PulseAuth; any other method throws here.
    val auth = LoginManager.getAuthMethod(context) as PulseAuth
    val request = auth.authorizationRequest(null)
    val url = request.toUri().buildUpon().appendQueryParameter("username", email).appendQueryParameter("password", password).build()
    // The stub answers with a redirect whose Location header carries the authorization result, and
    // the response is closed by use once that header is read.
    val location = OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute()
        .use { it.header("Location") }
    val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(location)).build().toIntent()
    // Starting an activity with the response intent and the handling action delivers it for
    // processing. Since the login completes asynchronously, the helper then waits for it.
    Robolectric.buildActivity(Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
    waitUntil { auth.isUserLoggedIn }
}

/**
 * Polls every 20 ms for at most 10 seconds, idling the main looper each time so posted work runs.
 * It then checks the condition once more, so a timeout fails the test instead of returning
 * quietly.
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue("no result in time", condition())
}
