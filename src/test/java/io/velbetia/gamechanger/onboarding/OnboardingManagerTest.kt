/*
 * Checks two things about OnboardingManager: that marking onboarding complete writes through to
 * StorageUtil, and when it shows the registration bottom sheet. A bare FragmentActivity with the
 * app theme hosts the sheet. prompt reports whether a fragment tagged RegisterPromptBottomSheet is
 * present after one call to shouldShowRegistrationPrompt.
 */
package io.velbetia.gamechanger.onboarding

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.utils.StorageUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingManagerTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Resetting the singleton gives each test empty storage, so the prompt has not yet been
        // recorded as shown.
        StorageUtil.mInstance = null
        activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
    }

    private fun prompt(): Boolean {
        val fragments = activity.supportFragmentManager
        // A sheet left by an earlier call is removed first, so the lookup below sees only what
        // this call added.
        fragments.findFragmentByTag("RegisterPromptBottomSheet")?.let { fragments.beginTransaction().remove(it).commitNow() }
        OnboardingManager.getInstance(activity).shouldShowRegistrationPrompt(fragments, Intent(activity, FragmentActivity::class.java))
        // Idling the main looper lets the fragment transaction commit before the tag is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return fragments.findFragmentByTag("RegisterPromptBottomSheet") != null
    }

    @Test
    fun completingTheFlowIsWhatTheSplashScreenReads() {
        val onboarding = OnboardingManager.getInstance(activity)
        assertFalse(StorageUtil.getInstance(activity).isOnboardingComplete)
        // Setting the flag on the manager must be visible through StorageUtil, which is what the
        // splash screen reads.
        onboarding.isOnboardingFlowCompleted = true
        assertTrue(StorageUtil.getInstance(activity).isOnboardingComplete)
    }

    @Test
    fun theRegistrationPromptShowsOnceAfterOnboarding() {
        OnboardingManager.getInstance(activity).isOnboardingFlowCompleted = false
        // Before onboarding is complete, no prompt is shown.
        assertFalse(prompt())

        OnboardingManager.getInstance(activity).isOnboardingFlowCompleted = true
        assertTrue(prompt())
        // The second call after completion shows nothing, so the manager remembers it has already
        // prompted.
        assertFalse(prompt())
    }
}
