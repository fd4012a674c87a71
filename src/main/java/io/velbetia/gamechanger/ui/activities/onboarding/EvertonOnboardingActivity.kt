/*
 * Runs the first-launch onboarding screen: it sends a returning user straight to MainActivity, or
 * else hosts a four-page pager whose fragments move it on by calling nextPage and end it by
 * calling finishOnboarding. The completion flag held by OnboardingManager decides between the two
 * paths when the screen is created, and finishOnboarding sets that flag before leaving.
 */
package io.velbetia.gamechanger.ui.activities.onboarding

import android.content.Intent
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.databinding.ActivityEvertonOnboardingBinding
import io.velbetia.gamechanger.onboarding.OnboardingManager
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

class EvertonOnboardingActivity : BaseActivity() {

    private lateinit var binding: ActivityEvertonOnboardingBinding
    private lateinit var onboardingManager: OnboardingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityEvertonOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge drawing, the root pads itself by the system-bar insets so the pager
        // content is not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Initialize managers
        onboardingManager = OnboardingManager.getInstance(this)

        // Check if onboarding is already completed
        if (OnboardingManager.getInstance(GamechangerApplication.appContext).isOnboardingFlowCompleted) {
            val mainIntent = Intent(this, MainActivity::class.java)
            // Return right after navigating so no adapter is attached to an activity that is
            // already finishing.
            this.navigateToMainApp()
            return
        }

        val pageAdapter = EvertonOnboardingPageAdapter(this)
        binding.onboardingViewPager.adapter = pageAdapter
    }

    /**
     * Called by the page fragments to advance one page; it does not itself check the page count.
     */
    fun nextPage() {
        binding.onboardingViewPager.currentItem = binding.onboardingViewPager.currentItem + 1
    }

    fun finishOnboarding() {
        // The flag is set before navigating, so the next launch takes the early exit in onCreate
        // instead of showing these pages again.
        onboardingManager.isOnboardingFlowCompleted = true
        this.navigateToMainApp()
    }

    private fun navigateToMainApp() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // Clearing the task makes MainActivity the new root, so Back cannot return to the
        // onboarding pages.
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mainIntent)
        finish()
    }
}
