package io.velbetia.gamechanger.auth.amplify

import android.content.Context
import android.util.Log
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify

public object AmplifyInstance {
    public val TAG = "AmplifyInstance"

    /**
     * Read by logInWithEmail. It becomes true only after a successful session fetch or through the
     * already-configured path.
     */
    public var isAmplifyInitialized: Boolean = false

    /**
     * Initialize Amplify ONLY once. If it's already been configured, set the flag.
     * Optionally pass a callback to run once initialization is complete.
     */
    public fun initAmplify(context: Context, onInitialized: (() -> Unit)? = null) {
        Log.d(TAG, "Inside initAmplify. Current isAmplifyInitialized: $isAmplifyInitialized")

        if (!isAmplifyInitialized) {
            try {
                Log.d(TAG, "Initializing Amplify...")
                Amplify.addPlugin(AWSCognitoAuthPlugin())
                // The flag is set only when the session fetch below succeeds, asynchronously. If
                // that fetch fails, the flag stays false and onInitialized never runs.
                Amplify.configure(context)

                // Test if session works
                Amplify.Auth.fetchAuthSession(
                    { result ->
                        isAmplifyInitialized = true
                        Log.d(TAG, "Amplify initialized successfully. Auth session check passed.")
                        onInitialized?.invoke() // ✅ Run callback after success
                    },
                    { error ->
                        Log.e(TAG, "Amplify initialization failed", error)
                    }
                )

            } catch (configFailure: Amplify.AlreadyConfiguredException) {
                Log.w(TAG, "Amplify was already configured. Setting flag to true.")
                // Treats an earlier configuration as ready without any session check.
                isAmplifyInitialized = true
                onInitialized?.invoke() // Run callback even if already configured
            } catch (error: AmplifyException) {
                // Other configuration errors leave the flag false and skip onInitialized.
                Log.e(TAG, "Could not initialize Amplify", error)
            }
        } else {
            Log.d(TAG, "Amplify already initialized. Skipping re-initialization.")
            onInitialized?.invoke() // ✅ Run callback if already initialized
        }
    }
}
