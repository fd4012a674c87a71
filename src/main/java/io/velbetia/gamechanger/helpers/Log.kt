/*
 * Wraps android.util.Log and drops any message whose tag is in silencedTags. A dropped message
 * returns -1; any other message is forwarded unchanged and returns android.util.Log's own result.
 */
package io.velbetia.gamechanger.helpers

@Suppress("unused")
object Log {
    // Add any 'noisy' tags here so that we can filter them out
    private val silencedTags = listOf(
        "SplashActivity",
        "SplashApiCalls",
        "StorageUtil",
        "TimingLogger",
        "CognitoAuth")

    /**
     * The tag check is an exact, case-sensitive match. A null tag is never silenced because the
     * list holds no null.
     */
    @JvmStatic fun w(tag: String?, message: String): Int = if (silencedTags.contains(tag)) {
        -1
    } else {
        android.util.Log.w(tag, message)
    }

    @JvmStatic fun d(tag: String?, message: String): Int = if (silencedTags.contains(tag)) {
        -1
    } else {
        android.util.Log.d(tag, message)
    }

    @JvmStatic fun i(tag: String?, message: String): Int = if (silencedTags.contains(tag)) {
        -1
    } else {
        android.util.Log.i(tag, message)
    }

    @JvmStatic fun v(tag: String?, message: String): Int = if (silencedTags.contains(tag)) {
        -1
    } else {
        android.util.Log.v(tag, message)
    }

    @JvmStatic @JvmOverloads fun e(tag: String?, message: String, t: Throwable? = null): Int = if (silencedTags.contains(tag)) {
        -1
    } else {
        if (t != null) {
            android.util.Log.e(tag, message, t)
        } else {
            android.util.Log.e(tag, message)
        }
    }
}
