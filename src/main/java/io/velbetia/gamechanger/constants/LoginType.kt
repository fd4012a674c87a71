/*
 * Six compile-time string constants naming sign-in methods, read through the companion object
 * without creating an instance.
 */
package io.velbetia.gamechanger.constants

class LoginType(val method: Int) {
    companion object {
        const val AMPLIFY = "AMPLIFY_AUTH"
        const val UZ = "UZ_COGNITO_SSO"
        const val PULSE_SSO = "PULSE_SSO"
        const val SPORTS_ALLIANCE_SSO = "SPORTS_ALLIANCE_SSO"
        const val COGNITO = "COGNITO_NATIVE"
        const val SAMG = "STREAM_AMG_PAYMENT_SDK"
    }
}
