/*
 * Robolectric tests of PulseAuth sign-in, token refresh, logout, stream sessions and a refused
 * code, run with a plain Application. Each test gets a new PulseSignIn helper, which is closed
 * afterwards, and a local broadcast receiver that records "login-successful" and
 * "logout-successful" actions in order. Token exchange and refresh finish later, so tests poll
 * with waitUntil before asserting. expireStoredTokens rewrites the persisted auth state in
 * SharedPreferences to force the expired path. refreshGrant posts to the token endpoint directly
 * to see the provider's answer for a refresh token.
 */
package io.velbetia.gamechanger.auth.pulse

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.auth.pulse.PulseSignIn.Companion.waitUntil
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.Base64

/**
 * Pulse sign-in as LoginManager builds it, against the stand-in OpenID provider (stubs/pulse-sso).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PulseAuthTest {
    private lateinit var pulse: PulseSignIn
    private lateinit var app: Application
    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private val broadcasts = mutableListOf<String>()

    @Before
    fun setUp() {
        pulse = PulseSignIn()
        app = RuntimeEnvironment.getApplication()
        // One IntentFilter carries both actions, so a single receiver records logins and logouts
        // in the order they arrive.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent.action!!
            }
        }, IntentFilter("login-successful").apply { addAction("logout-successful") })
    }

    @After
    fun tearDown() = pulse.close()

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
        // A refresh must produce a new access token, so the wait ends only once the value has
        // changed.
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
        // Read before logout because logout clears it, as the null check below shows.
        val refreshToken = auth.getRefreshToken()!!

        auth.logout()
        waitUntil { "logout-successful" in broadcasts }
        assertFalse(auth.isUserLoggedIn)
        assertNull(auth.getRefreshToken())
        // Ending the session at the provider can finish after the local logout, so this polls
        // until the provider refuses the old refresh token with 400.
        waitUntil { refreshGrant(refreshToken) == 400 }
        assertEquals(400, refreshGrant(refreshToken))
    }

    @Test
    fun anExpiredSignInIsRefreshedAtStartAndByTheTimedRefresh() {
        val auth = signIn("sam.okafor@example.com", "member-pass-2")
        waitUntil { "login-successful" in broadcasts }

        expireStoredTokens()
        // Login state follows token expiry, so rewriting the stored expiry alone makes the user
        // count as logged out.
        assertFalse(auth.isUserLoggedIn)
        auth.initialise()
        waitUntil { auth.isUserLoggedIn }
        assertTrue(auth.isUserLoggedIn)

        expireStoredTokens()
        auth.refreshToken()
        // Three successes are expected: one from signIn, one from initialise refreshing the
        // expired tokens, and one from this refresh.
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

        auth.getKSession(app.getString(R.string.samg_live_audio_entry_id))
        auth.getKSession(app.getString(R.string.samg_live_video_entry_id))
        // The order matters: the audio entry must reach fetchKSession with the access token, then
        // the video entry must reach errorKSession with the not-entitled message.
        assertEquals(listOf("${app.getString(R.string.samg_live_audio_entry_id)}=${auth.getAccessToken()}",
            app.getString(R.string.pulse_stream_not_entitled)), sessions)
    }

    @Test
    fun aCodeTheProviderRefusesLeavesTheUserLoggedOut() {
        val auth = LoginManager.getAuthMethod(app) as PulseAuth
        // A wrong password gets 401 at the provider's browser step, so no code is issued.
        assertEquals(401, pulse.browserStep(auth, "alex.morgan@example.com", "wrong").code)

        val request = auth.authorizationRequest(null)
        // The state matches the request, so only the token exchange can reject the invented code,
        // and the provider answers invalid_grant.
        pulse.returnToApp(AuthorizationResponse.Builder(request).setState(request.state).setAuthorizationCode("made-up").build().toIntent())
        waitUntil { ShadowLog.getLogsForTag("PulseAuth").any { it.msg == "token exchange failed" } }

        val failure = ShadowLog.getLogsForTag("PulseAuth").first { it.msg == "token exchange failed" }
        assertEquals("invalid_grant", (failure.throwable as AuthorizationException).error)
        assertFalse(auth.isUserLoggedIn)
        assertFalse("login-successful" in broadcasts)
    }

    private fun signIn(email: String, password: String) = pulse.signIn(app, email, password)

    /** Moves the stored ID and access tokens' expiry into the past, as if the app had slept past it. */
    private fun expireStoredTokens() {
        // The file name is the package name plus ".login_preferences". The !! fails if sign-in
        // stored no PULSE_AUTH_STATE.
        val prefs = app.getSharedPreferences(app.packageName + ".login_preferences", Context.MODE_PRIVATE)
        val state = JSONObject(prefs.getString("PULSE_AUTH_STATE", null)!!)
        val tokens = state.getJSONObject("mLastTokenResponse")
        // Seconds, as JWT exp uses them. For example, now = 1,000,000 s gives exp 999,940 s and
        // expires_at 999,940,000 ms below.
        val past = System.currentTimeMillis() / 1000 - 60
        // An ID token has three dot-separated segments. Only the middle claims segment is
        // rewritten; the first and last are kept as they were.
        val parts = tokens.getString("id_token").split(".")
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(parts[1]))).put("exp", past)
        // The encoder is URL-safe with no '=' padding, matching how token segments are encoded.
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toString().toByteArray())
        tokens.put("id_token", "${parts[0]}.$payload.${parts[2]}").put("expires_at", past * 1000)
        // commit writes synchronously, so the next read of the auth state sees the expired values.
        prefs.edit().putString("PULSE_AUTH_STATE", state.toString()).commit()
    }

    private fun refreshGrant(refreshToken: String): Int {
        // A standard refresh_token grant for this app's client id. Only the HTTP status is
        // returned, and use closes the response.
        val body = FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", refreshToken)
            .add("client_id", app.getString(R.string.pulse_sso_client_id)).build()
        return OkHttpClientProvider.getOkHttpClient()
            .newCall(Request.Builder().url(app.getString(R.string.pulse_sso_token_endpoint)).post(body).build()).execute()
            .use { it.code }
    }
}
