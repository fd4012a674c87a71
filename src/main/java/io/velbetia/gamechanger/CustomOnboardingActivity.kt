package io.velbetia.gamechanger

import io.velbetia.gamechanger.ui.activities.onboarding.EvertonOnboardingActivity

/**
 * Gives the same class as `BespokeLogicEverton.onboardingActivityClass`.
 */
object CustomOnboardingActivity {

    /** The custom activity that will be the first activity the user sees. */
    fun get(): Class<*> = EvertonOnboardingActivity::class.java
}
