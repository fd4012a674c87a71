/*
 * Five string constants naming stream access levels, read through the companion object.
 */
package io.velbetia.gamechanger.constants

class StreamPlayAccessTypes(val type: Int) {
    companion object {
        const val OPEN = "OPEN"
        const val PULSE = "PULSE"
        const val LOGIN_REQUIRED = "LOGIN_REQUIRED"
        const val PAID = "PAID"
        const val NOT_AVAILABLE = "NOT_AVAILABLE"

    }
}
