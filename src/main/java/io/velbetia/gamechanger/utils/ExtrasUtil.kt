package io.velbetia.gamechanger.utils

import android.content.Intent

import androidx.core.content.IntentCompat

import java.io.Serializable

/**
 * Typed reads of intent extras.
 */
object ExtrasUtil {

    /**
     * The Serializable extra under key, or null when it is missing or of another type.
     */
    inline fun <reified T : Serializable> Intent.getExtra(key: String): T? =
        IntentCompat.getSerializableExtra(this, key, T::class.java)
}
