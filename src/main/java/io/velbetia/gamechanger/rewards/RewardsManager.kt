package io.velbetia.gamechanger.rewards

import android.app.Activity
import android.content.Context
import android.view.View

import com.google.android.material.snackbar.Snackbar

import io.velbetia.gamechanger.R

/**
 * Holds the rewards provider chosen by BuildConfig.REWARDS_PROVIDER and shows the points
 * snackbars.
 */
class RewardsManager private constructor(context: Context) {

    /**
     * The provider for BuildConfig.REWARDS_PROVIDER. FORTRESS_LOYALTY's FortressLoyalty is not in
     * the build yet (README: exclude list), so until it is, the base provider answers.
     */
    val rewardsProvider: RewardsMethod = RewardsMethod(context)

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
         * One instance for the process, built with the application context.
         */
        @JvmStatic
        fun getInstance(context: Context): RewardsManager {
            return instance ?: RewardsManager(context.applicationContext).also { instance = it }
        }
    }
}
