package io.velbetia.gamechanger.onboarding

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.utils.StorageUtil

/**
 * The onboarding state: whether the flow is done (the flag the splash screen reads) and the one
 * registration prompt shown afterwards to users who did not sign in.
 */
class OnboardingManager private constructor(private val context: Context) {

    companion object {
        private const val PREFS_SUFFIX = ".onboarding"
        private const val REGISTRATION_PROMPT_SHOWN = "REGISTRATION_PROMPT_SHOWN"

        private var instance: OnboardingManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): OnboardingManager =
            instance ?: OnboardingManager(context.applicationContext).also { instance = it }
    }

    private val prefs = context.getSharedPreferences(context.packageName + PREFS_SUFFIX, Context.MODE_PRIVATE)

    var isOnboardingFlowCompleted: Boolean
        get() = StorageUtil.getInstance(context).isOnboardingComplete
        set(value) = StorageUtil.getInstance(context).setOnboardingComplete(value)

    /**
     * Shows the registration prompt once, on a plain start of the main screen after onboarding,
     * when nobody is signed in and the sign-in method offers registration. A start from a
     * notification or link (intent extras or data) is left to go where it points.
     */
    fun shouldShowRegistrationPrompt(fragmentManager: FragmentManager, intent: Intent?) {
        if (!isOnboardingFlowCompleted || prefs.getBoolean(REGISTRATION_PROMPT_SHOWN, false)) return
        if (intent?.extras != null || intent?.data != null) return
        val authMethod = LoginManager.getAuthMethod(context)
        if (authMethod.isUserLoggedIn || !authMethod.hasRegistration()) return
        prefs.edit().putBoolean(REGISTRATION_PROMPT_SHOWN, true).apply()
        RegisterPromptBottomSheet.newInstance().show(fragmentManager, "RegisterPromptBottomSheet")
    }
}
