package io.velbetia.gamechanger.security

/**
 * The service credentials the app holds; SecureKeys gives their values.
 */
enum class SecureApiKey {
    FORTRESS_USER,
    FORTRESS_PASS
}
