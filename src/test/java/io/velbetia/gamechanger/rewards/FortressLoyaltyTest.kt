/*
 * Runs the FortressLoyalty rewards provider from sign-in onwards. A ClubApiServer serves club
 * content and, under its own auth host, a PulseSsoStub with its users; pointAppHere sends the
 * app's requests to it. signInAndInitialise does the authorization redirect without a browser,
 * hands the result to PulseAuth, waits for login, then calls initialise on the provider and waits
 * for either callback. Tests then read status codes, points and barcode, start the QR screen, and
 * check the account link's MD5 signature. waitUntil checks a condition while idling the main
 * looper and fails after ten seconds.
 */
package io.velbetia.gamechanger.rewards

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.auth.pulse.PulseAuth
import io.velbetia.gamechanger.rewards.fortress_loyalty.FortressLoyalty
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import java.math.BigInteger
import java.nio.file.Path
import java.security.MessageDigest
import net.openid.appauth.AuthorizationResponse
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.clubapi.ClubApiServer
import stubs.pulsesso.PulseSsoStub

/**
 * Fortress Loyalty as the app runs it: signed in through the Pulse stand-in, RewardsManager's provider
 * fetches the member from the loyalty stand-in (stubs/clubapi content loyalty-members.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FortressLoyaltyTest {
    private lateinit var server: ClubApiServer
    private lateinit var app: Application
    /**
     * A getter, so each use asks RewardsManager for its current provider instead of keeping one.
     */
    private val rewards get() = RewardsManager.getInstance(app).rewardsProvider

    @Before
    fun setUp() {
        server = ClubApiServer.start(Path.of("stubs/clubapi/content"))
            .mount("auth.clubhost.example", PulseSsoStub(PulseSsoStub.USERS)).pointAppHere()
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun memberGetsPointsBarcodeAndTheQrScreenAfterLogin() {
        assertTrue(rewards is FortressLoyalty)
        signInAndInitialise("alex.morgan@example.com", "season-pass-1")

        // As these tests show, status 1 goes with a member that has points, 2 with a signed-in
        // user showing 0 points, and 4 with nobody signed in.
        assertEquals(1, rewards.rewardsStatus())
        assertEquals("1250", rewards.getRewardsPoints())
        assertEquals("LOY-100245-7731", rewards.getRewardsBarcode())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        rewards.startQRCodeActivity(activity)
        val intent = shadowOf(activity).nextStartedActivity
        // The started intent is replayed into a real QRCodeActivity to check its barcode text, its
        // title and that an image was set.
        val qr = Robolectric.buildActivity(QRCodeActivity::class.java, intent).setup().get()
        assertEquals("LOY-100245-7731", qr.findViewById<TextView>(R.id.qr_barcode_text)!!.text.toString())
        assertEquals(app.getString(R.string.title_rewards), qr.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        assertNotNull(qr.findViewById<ImageView>(R.id.qr_image)!!.drawable)
    }

    @Test
    fun statusFollowsLoginAndLoyaltyAccount() {
        assertEquals(4, rewards.rewardsStatus())
        signInAndInitialise("jordan.reyes@example.com", "digital-pass-3")
        assertEquals(2, rewards.rewardsStatus())
        assertEquals("0", rewards.getRewardsPoints())

        // The logout may finish asynchronously, hence the wait on isUserLoggedIn.
        LoginManager.getAuthMethod(app).logout()
        waitUntil { !LoginManager.getAuthMethod(app).isUserLoggedIn }
        assertEquals(4, rewards.rewardsStatus())

        // after a logout the next login fetches its own member again
        signInAndInitialise("sam.okafor@example.com", "member-pass-2")
        assertEquals(1, rewards.rewardsStatus())
        assertEquals("300", rewards.getRewardsPoints())
    }

    @Test
    fun rewardsAccountLinkIsSignedForTheCustomer() {
        signInAndInitialise("alex.morgan@example.com", "season-pass-1")
        rewards.openRewardsAccount("https://clubhost.example/rewards/account")

        val uri: Uri = shadowOf(app).nextStartedActivity.data!!
        // clearQuery removes the added parameters, so the rest of the link must come through
        // unchanged.
        assertEquals("https://clubhost.example/rewards/account", uri.buildUpon().clearQuery().build().toString())
        assertEquals("100245", uri.getQueryParameter("entity"))
        val loginDate = uri.getQueryParameter("loginDate")!!
        // The signed text is entity type, entity id, the login date with every -, + and : removed,
        // provider id and secret key, joined in that order. For example, an offset written +01:00
        // adds 0100.
        val signed = app.getString(R.string.fortress_loyalty_entity_type) + "100245" + loginDate.replace(Regex("[-+:]"), "") +
            app.getString(R.string.fortress_loyalty_provider_id) + app.getString(R.string.fortress_loyalty_secret_key)
        // Signum 1 makes BigInteger read the digest as positive. padStart restores leading zeros
        // that toString(16) drops, giving 32 hex digits.
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.toByteArray())).toString(16).padStart(32, '0')
        assertEquals(md5, uri.getQueryParameter("hashedValue"))
        assertEquals(app.getString(R.string.fortress_loyalty_club_id), uri.getQueryParameter("clubId"))
    }

    /** Signs in as the browser step would, then initialises rewards as MainActivity does on login-successful. */
    private fun signInAndInitialise(email: String, password: String) {
        val auth = LoginManager.getAuthMethod(app) as PulseAuth
        val request = auth.authorizationRequest(null)
        val url = request.toUri().buildUpon().appendQueryParameter("username", email).appendQueryParameter("password", password).build()
        val location = OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute()
            .use { it.header("Location") }
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(location)).build().toIntent()
        // Giving the response intent, with the handler action, to an activity lets PulseAuth
        // handle it as on a return from the browser.
        Robolectric.buildActivity(Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
        waitUntil { auth.isUserLoggedIn }

        var done = false
        // Both callbacks set done, so the helper also returns after a failed initialisation, and
        // the test's own assertions then report it.
        rewards.initialise(auth.validatedToken, object : RewardsMethod.InitialiseCallback {
            override fun onInitialisationComplete() { done = true }
            override fun onInitialisationFailed() { done = true }
        })
        waitUntil { done }
    }

    /**
     * Ten seconds from now is the deadline.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // The 20 ms sleep gives background threads time, and idling the main looper runs the
            // callbacks they post there.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Checks once more after the loop, so a timeout fails here with this message instead of
        // the test going on.
        assertTrue("no result in time", condition())
    }
}
