package io.velbetia.gamechanger.auth

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import io.velbetia.gamechanger.R

import org.json.JSONObject

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Biometric login: after a password login the user's email and password are kept encrypted with
 * a key of the Android keystore that is only released on a strong biometric; authenticate gives
 * them back for a new login.
 */
class BiometricHelper(private val activity: FragmentActivity, private val listener: BiometricHelperListener) {

    interface BiometricHelperListener {
        fun onBiometricAuthenticationSucceeded(email: String?, password: String?)
        fun onBiometricAuthenticationError()
        fun onBiometricSetupSucceeded()
        fun onBiometricSetupError()
    }

    companion object {
        private const val KEY_NAME = "biometric_login_key"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val EMAIL = "EMAIL"
        private const val CREDENTIALS = "CREDENTIALS"
        private const val IV = "IV"
    }

    private val prefs = activity.getSharedPreferences(activity.packageName + ".biometric_login", Context.MODE_PRIVATE)

    fun isBiometricAuthenticationActive(): Boolean = biometricsAvailable() && prefs.contains(CREDENTIALS)

    /** Whether a login with this email should set up biometric login (none yet, or another user's). */
    fun checkBiometricAuthentication(email: String?): Boolean =
        biometricsAvailable() && (!prefs.contains(CREDENTIALS) || checkForUsernameChange(email))

    /** Whether the email differs from the one biometric login is set up for. */
    fun checkForUsernameChange(email: String?): Boolean = email != prefs.getString(EMAIL, null)

    fun setupBiometricLogin(email: String?, password: String?) {
        val cipher = try {
            Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, newKey()) }
        } catch (e: Exception) {
            listener.onBiometricSetupError()
            return
        }
        prompt(cipher, listener::onBiometricSetupError) {
            val credentials = JSONObject().put("email", email).put("password", password).toString()
            prefs.edit().putString(EMAIL, email)
                .putString(CREDENTIALS, Base64.encodeToString(it.doFinal(credentials.toByteArray()), Base64.NO_WRAP))
                .putString(IV, Base64.encodeToString(it.iv, Base64.NO_WRAP)).apply()
            listener.onBiometricSetupSucceeded()
        }
    }

    fun authenticate() {
        val cipher = try {
            val key = keyStore().getKey(KEY_NAME, null) as SecretKey
            Cipher.getInstance(TRANSFORMATION).apply {
                init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, Base64.decode(prefs.getString(IV, null), Base64.NO_WRAP)))
            }
        } catch (e: Exception) {
            listener.onBiometricAuthenticationError()
            return
        }
        prompt(cipher, listener::onBiometricAuthenticationError) {
            val credentials = JSONObject(String(it.doFinal(Base64.decode(prefs.getString(CREDENTIALS, null), Base64.NO_WRAP))))
            listener.onBiometricAuthenticationSucceeded(credentials.optString("email"), credentials.optString("password"))
        }
    }

    fun clearBiometrics() {
        prefs.edit().clear().apply()
        keyStore().deleteEntry(KEY_NAME)
    }

    private fun biometricsAvailable() =
        BiometricManager.from(activity).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    private fun keyStore() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    private fun newKey(): SecretKey = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore").run {
        init(KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setUserAuthenticationRequired(true)
            .build())
        generateKey()
    }

    /** Asks for the biometric; the unlocked cipher goes to onUnlocked, a failure to onError. */
    private fun prompt(cipher: Cipher, onError: () -> Unit, onUnlocked: (Cipher) -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                try {
                    onUnlocked(result.cryptoObject!!.cipher!!)
                } catch (e: Exception) {
                    onError()
                }
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError()
        }
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_prompt_title))
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info, BiometricPrompt.CryptoObject(cipher))
    }
}
