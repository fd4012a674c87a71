package io.velbetia.gamechanger.rewards

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.URLUtil

import com.auth0.android.jwt.JWT

import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.rewards.club_cash.ClubCashTransactions

/**
 * Base rewards provider with default behaviour (no rewards account). Subclasses override what
 * their backend supports.
 */
open class RewardsMethod(@JvmField val context: Context) {

    interface InitialiseCallback {
        fun onInitialisationComplete()
        fun onInitialisationFailed()
    }

    interface AssignPointsCallback {
        fun assignPointsSuccess(rewardsAction: RewardsActionEnum)
        fun assignPointsError()
    }

    interface TransactionsCallback {
        fun getTransactionsList(transactions: ClubCashTransactions?)
    }

    protected var initialiseCallback: InitialiseCallback? = null

    /**
     * Keeps the callback for the subclass to call once the member details are in.
     */
    open fun initialise(jwt: JWT?, callback: InitialiseCallback?) {
        initialiseCallback = callback
    }

    open fun logout() {}

    /**
     * 1 = rewards member, 2 = logged in without a rewards account, 3 = account needs activating,
     * 4 = logged out; 0 = no rewards provider.
     */
    open fun rewardsStatus(): Int = 0

    open fun getRewardsPoints(): String? = null
    // Kotlin callers use both the property and the accessor form.
    val rewardsPoints: String? @JvmName("currentRewardsPoints") get() = getRewardsPoints()

    open fun getPendingPoints(): String? = null
    val pendingPoints: String? @JvmName("currentPendingPoints") get() = getPendingPoints()

    /**
     * The member's club cash transactions; without a club cash account the callback gets null.
     */
    open fun getTransactionsList(callback: TransactionsCallback?) {
        callback?.getTransactionsList(null)
    }

    open fun openTransactionsList(activity: Activity?) {}

    /**
     * Opens the provider's account activation page.
     */
    open fun activateUserAccount(activateAccountURL: String?) {
        if (URLUtil.isValidUrl(activateAccountURL)) {
            ChromeTabLauncher.launchChromeTab(context, Uri.parse(activateAccountURL))
        }
    }

    open fun getRewardsBarcode(): String? = null

    open fun shouldShowRewardsBalance(): Boolean = true

    open fun openRewardsAccount(rewardsAccountURL: String?) {}

    open fun startQRCodeActivity(activity: Activity?) {}

    open fun startRewardsActivity(activity: Activity?, requestCode: Int) {}
}
