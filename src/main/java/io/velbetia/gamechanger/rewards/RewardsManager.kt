package io.velbetia.gamechanger.rewards

import android.app.Activity
import android.content.Context
import android.view.View

import com.google.android.material.snackbar.Snackbar

import io.velbetia.gamechanger.BuildConfig
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.rewards.fortress_loyalty.FortressLoyalty

/**
 * Holds the rewards provider chosen by BuildConfig.REWARDS_PROVIDER and shows the points
 * snackbars.
 */
class RewardsManager private constructor(private val context: Context) {

    val rewardsProvider: RewardsMethod = when (BuildConfig.REWARDS_PROVIDER) {
        "FORTRESS_LOYALTY" -> FortressLoyalty(context)
        else -> RewardsMethod(context)
    }

    fun showSuccessSnackbar(activity: Activity?, rewardsAction: RewardsActionEnum, view: View?, duration: Int): Snackbar {
        return Snackbar.make(anchor(activity, view), rewardsAction.successMessage, duration)
    }

    fun showErrorSnackbar(activity: Activity?, view: View?, duration: Int): Snackbar {
        return Snackbar.make(anchor(activity, view), R.string.rewards_points_error, duration)
    }

    /**
     * The given view, or the activity's content when there is none.
     */
    private fun anchor(activity: Activity?, view: View?): View =
        view ?: activity!!.findViewById(android.R.id.content)!!

    companion object {
        private var instance: RewardsManager? = null

        /**
         * One instance for the Application (so for the process), built with its context.
         */
        @JvmStatic
        fun getInstance(context: Context): RewardsManager {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: RewardsManager(app).also { instance = it }
        }
    }
}
