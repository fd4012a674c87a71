/*
 * Billing entry point whose methods do nothing and which reports billing as disabled. One shared
 * instance is created lazily from the first activity passed in.
 */
package io.velbetia.gamechanger.billing

import android.app.Activity
import android.graphics.Typeface

class BillingManager(var activity: Activity) {

    fun initialise(callback: BillingInitialiserCallack) {}

    fun queryPurchases(callback: BillingQueryPurchasesCallback) {}

    fun setCustomFonts(primaryFont: Typeface, secondaryFont: Typeface) {}

    fun billingEnabled(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "BillingManager"

        lateinit var INSTANCE: BillingManager

        @JvmStatic
        fun getInstance(activity: Activity): BillingManager {
            // Later calls keep the first activity and ignore their argument.
            if (!::INSTANCE.isInitialized) {
                INSTANCE = BillingManager(activity)
            }
            return INSTANCE
        }
    }
}
