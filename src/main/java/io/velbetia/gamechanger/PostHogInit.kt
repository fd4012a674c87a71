package io.velbetia.gamechanger

import com.posthog.PostHog
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig

/**
 * Sets up PostHog product analytics with the app's key and the host in `R.string.posthog_host`,
 * and registers the app version so that every event carries it.
 */
class PostHogInit : InitialisableSdk {

    override fun onInitSdkInAppOnCreate(application: GamechangerApplication) {
        val config = PostHogAndroidConfig(
            BuildConfig.POSTHOG_API_KEY,
            application.getString(R.string.posthog_host)
        )
        PostHogAndroid.setup(application, config)
        PostHog.register("app_version", BuildConfig.VERSION_NAME)
    }
}
