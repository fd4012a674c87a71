package io.velbetia.gamechanger.security

import java.util.Properties

/**
 * The app's service credentials, read from the settings file secure_keys.properties that ships with
 * the app (this source ships placeholders).
 */
object SecureKeys {

    private val keys: Properties by lazy {
        Properties().apply { SecureKeys::class.java.getResourceAsStream("secure_keys.properties")?.use { load(it) } }
    }

    @JvmStatic
    fun getSecureKey(key: SecureApiKey): String = keys.getProperty(key.name, "")
}
