/*
 * Supplies the onboarding activity to launch; getActivityClass always returns one fixed activity
 * class.
 */
package io.velbetia.gamechanger

import android.app.Activity
import io.velbetia.gamechanger.ui.activities.onboarding.EvertonOnboardingActivity

object OnboardingUzDynamicFeature {
    fun getActivityClass(): Class<out Activity> {
        return EvertonOnboardingActivity::class.java
    }
}
