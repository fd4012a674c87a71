/*
 * Opens, through ChromeTabLauncher, a link whose token parameter is empty, once before and once
 * after a sign-in through PulseSignIn. Signed out, the launcher must show the login bottom sheet
 * with its login-to-continue message and start nothing. Tapping the sheet's login button must
 * start AppAuth's AuthorizationManagementActivity. Signed in, the same link must open as an
 * ACTION_VIEW intent whose token parameter is the user's validated token, with its other
 * parameters kept. A fake browser is registered first, because AppAuth needs one before it can
 * start.
 */
package io.velbetia.gamechanger.helpers

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.pulse.PulseSignIn
import io.velbetia.gamechanger.databinding.AuthLoginBottomSheetBinding
import io.velbetia.gamechanger.auth.pulse.PulseSignIn.Companion.waitUntil
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A link that wants the user's token (an empty token parameter): the login sheet while nobody is
 * logged in, the link with the JWT once someone is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChromeTabLauncherTest {

    @Test
    fun aTokenLinkAsksForALoginThenCarriesTheUsersToken() = PulseSignIn().use { pulse ->
        val app = RuntimeEnvironment.getApplication()
        // Registered before any launch, so a browser exists by the time the login button is
        // tapped.
        installBrowser(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // section=boxes is there to check that other parameters survive the token being filled in.
        val link = Uri.parse("https://clubhost.example/hospitality?token=&section=boxes")

        ChromeTabLauncher.launchChromeTab(activity, link)
        // The sheet is shown asynchronously, so the test waits until its view exists before
        // binding it.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("AuthLoginBottomSheet")?.view != null }
        val sheet = AuthLoginBottomSheetBinding.bind(activity.supportFragmentManager.findFragmentByTag("AuthLoginBottomSheet")!!.requireView())
        assertEquals(app.getString(R.string.label_login_to_continue), sheet.errorMessage.text)
        // Signed out, the link itself must not be opened.
        assertNull(shadowOf(activity).nextStartedActivity)

        sheet.loginButton.performClick()
        assertEquals(AuthorizationManagementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The returned auth supplies validatedToken, the value the second launch must place in the
        // link.
        val auth = pulse.signIn(app, "alex.morgan@example.com", "season-pass-1")
        ChromeTabLauncher.launchChromeTab(activity, link)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(auth.validatedToken.toString(), opened.data!!.getQueryParameter("token"))
        assertEquals("boxes", opened.data!!.getQueryParameter("section"))
    }

    /** A browser for AppAuth's sign-in page (it looks for one that handles http and https links). */
    private fun installBrowser(app: Application) {
        // A resolve entry for a package whose filter accepts BROWSABLE VIEW intents for both http
        // and https.
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "org.example.browser.Main" }
            filter = IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            }
        }
        val packages = shadowOf(app.packageManager)
        // The entry answers a BROWSABLE VIEW query for an http URI.
        packages.addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser)
        // The package is also installed with one signature, so a lookup of its package info by
        // name finds it.
        packages.installPackage(PackageInfo().apply {
            packageName = "org.example.browser"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
    }
}
