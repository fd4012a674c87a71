package io.velbetia.gamechanger.billing

/**
 * Result of the subscribe prompt a videos provider shows.
 */
interface BillingPromptCallback {
    fun onSubscribeComplete()
    fun onSubscribeFailed()
}
