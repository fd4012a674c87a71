package io.velbetia.gamechanger.auth.pulse

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sun.net.httpserver.HttpServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.pulsesso.PulseSsoStub
import java.util.Base64

/**
 * Pulse sign-in as LoginManager builds it, against the stand-in OpenID provider (stubs/pulse-sso).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PulseAuthTest {
    private lateinit var server: HttpServer
    private lateinit var app: Application
    private val broadcasts = mutableListOf<String>()

    @Before
    fun setUp() {
        server = PulseSsoStub.start(0)
        System.setProperty(OkHttpClientProvider.STUB_URL_PROPERTY, "http://localhost:${server.address.port}")
        app = RuntimeEnvironment.getApplication()
        // LoginManager keeps its PulseAuth for the process; each test has a new Application
        LoginManager::class.java.getDeclaredField("mAuthMethod").apply { isAccessible = true }.set(LoginManager, null)
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent.action!!
            }
        }, IntentFilter("login-successful").apply { addAction("logout-successful") })
    }

    @After
    fun tearDown() {
        System.clearProperty(OkHttpClientProvider.STUB_URL_PROPERTY)
        server.stop(0)
    }

    @Test
    fun signInRoundTripGivesTheUserFromTheTokenClaims() {
        val auth = signIn("alex.morgan@example.com", "season-pass-1")
        waitUntil { "login-successful" in broadcasts }

        assertTrue(LoginManager.getAuthMethod(app).isUserLoggedIn)
        assertEquals("pulse-1001", auth.userID)
        assertEquals("Alex Morgan", auth.username)
        assertEquals("Alex", auth.getFirstName())
        assertEquals("Season Ticket Holder", auth.getMembershipLevel())
        assertTrue(auth.isPaidMember())
        assertEquals("100245", auth.getCustomerNumber(app))
        assertEquals("https://auth.clubhost.example/pulse", auth.validatedToken!!.issuer)
        assertTrue(auth.userHasVideoEntitlements && auth.userHasAudioEntitlements)

        val accessToken = auth.getAccessToken()
        auth.refreshToken()
        waitUntil { auth.getAccessToken() != accessToken }
        assertNotEquals(accessToken, auth.getAccessToken())
        assertTrue(auth.isUserLoggedIn)
    }

    @Test
    fun logoutSignsOutHereAndEndsTheSessionAtTheProvider() {
        val auth = signIn("jordan.reyes@example.com", "digital-pass-3")
        waitUntil { auth.isUserLoggedIn }
        assertFalse(auth.isPaidMember())
        assertNull(auth.getMembershipLevel())
        assertFalse(auth.userHasVideoEntitlements || auth.userHasAudioEntitlements)
        val refreshToken = auth.getRefreshToken()!!

        auth.logout()
        waitUntil { "logout-successful" in broadcasts }
        assertFalse(auth.isUserLoggedIn)
        assertNull(auth.getRefreshToken())
        waitUntil { refreshGrant(refreshToken) == 400 }
        assertEquals(400, refreshGrant(refreshToken))
    }

    @Test
    fun anExpiredSignInIsRefreshedAtStartAndByTheTimedRefresh() {
        val auth = signIn("sam.okafor@example.com", "member-pass-2")
        waitUntil { "login-successful" in broadcasts }

        expireStoredTokens()
        assertFalse(auth.isUserLoggedIn)
        auth.initialise()
        waitUntil { auth.isUserLoggedIn }
        assertTrue(auth.isUserLoggedIn)

        expireStoredTokens()
        auth.refreshToken()
        waitUntil { broadcasts.count { it == "login-successful" } == 3 }
        assertEquals(3, broadcasts.count { it == "login-successful" })
        assertEquals("100871", auth.getCustomerNumber(app))
        assertTrue(auth.userHasAudioEntitlements)
        assertFalse(auth.userHasVideoEntitlements)
    }

    @Test
    fun aStreamSessionOnlyForAnEntitledUser() {
        val sessions = mutableListOf<String>()
        LoginManager.setCallback(object : LoginManager.AuthListener {
            override fun fetchKSession(kSession: String, entryId: String) { sessions += "$entryId=$kSession" }
            override fun errorKSession(error: String) { sessions += error }
        })
        val auth = signIn("sam.okafor@example.com", "member-pass-2")
        waitUntil { auth.isUserLoggedIn }

        auth.getKSession(app.getString(R.string.samg_live_audio_entry_id))
        auth.getKSession(app.getString(R.string.samg_live_video_entry_id))
        assertEquals(listOf("${app.getString(R.string.samg_live_audio_entry_id)}=${auth.getAccessToken()}",
            app.getString(R.string.pulse_stream_not_entitled)), sessions)
    }

    @Test
    fun aCodeTheProviderRefusesLeavesTheUserLoggedOut() {
        val auth = LoginManager.getAuthMethod(app) as PulseAuth
        assertEquals(401, browserStep(auth, "alex.morgan@example.com", "wrong").code)

        val request = auth.authorizationRequest(null)
        returnToApp(AuthorizationResponse.Builder(request).setState(request.state).setAuthorizationCode("made-up").build().toIntent())
        waitUntil { ShadowLog.getLogsForTag("PulseAuth").any { it.msg == "token exchange failed" } }

        val failure = ShadowLog.getLogsForTag("PulseAuth").first { it.msg == "token exchange failed" }
        assertEquals("invalid_grant", (failure.throwable as AuthorizationException).error)
        assertFalse(auth.isUserLoggedIn)
        assertFalse("login-successful" in broadcasts)
    }

    /** The browser step (the user's email and password given to the authorization URL), then back to the app. */
    private fun signIn(email: String, password: String): PulseAuth {
        val auth = LoginManager.getAuthMethod(app) as PulseAuth
        val response = browserStep(auth, email, password)
        returnToApp(AuthorizationResponse.Builder(response.request).fromUri(Uri.parse(response.location)).build().toIntent())
        return auth
    }

    private class BrowserResponse(val request: net.openid.appauth.AuthorizationRequest, val code: Int, val location: String?)

    private fun browserStep(auth: PulseAuth, email: String, password: String): BrowserResponse {
        val request = auth.authorizationRequest(null)
        val url = request.toUri().buildUpon()
            .appendQueryParameter("username", email).appendQueryParameter("password", password).build()
        return OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute()
            .use { BrowserResponse(request, it.code, it.header("Location")) }
    }

    /** As AppAuth does: the response goes to the activity of the completion intent. */
    private fun returnToApp(response: Intent) {
        Robolectric.buildActivity(Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
    }

    /** Moves the stored ID and access tokens' expiry into the past, as if the app had slept past it. */
    private fun expireStoredTokens() {
        val prefs = app.getSharedPreferences(app.packageName + ".login_preferences", Context.MODE_PRIVATE)
        val state = JSONObject(prefs.getString("PULSE_AUTH_STATE", null)!!)
        val tokens = state.getJSONObject("mLastTokenResponse")
        val past = System.currentTimeMillis() / 1000 - 60
        val parts = tokens.getString("id_token").split(".")
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(parts[1]))).put("exp", past)
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toString().toByteArray())
        tokens.put("id_token", "${parts[0]}.$payload.${parts[2]}").put("expires_at", past * 1000)
        prefs.edit().putString("PULSE_AUTH_STATE", state.toString()).commit()
    }

    private fun refreshGrant(refreshToken: String): Int {
        val body = FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", refreshToken)
            .add("client_id", app.getString(R.string.pulse_sso_client_id)).build()
        return OkHttpClientProvider.getOkHttpClient()
            .newCall(Request.Builder().url(app.getString(R.string.pulse_sso_token_endpoint)).post(body).build()).execute()
            .use { it.code }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
