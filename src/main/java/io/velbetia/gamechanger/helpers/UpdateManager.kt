/*
 * Runs Google Play's flexible in-app update flow for one activity. checkForUpdates fetches the
 * update info, and when a flexible update is available it registers an install-state listener and
 * launches the update prompt through an activity-result launcher. The download then runs in the
 * background. When it reaches DOWNLOADED, a snackbar on layout offers to complete the update. The
 * listener stays registered until unregisterListener is called.
 */
package io.velbetia.gamechanger.helpers

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/** [appUpdateManager]: Play's, or the library's FakeAppUpdateManager in tests. */
class UpdateManager @JvmOverloads constructor(
    private val activity: Activity, private val layout: View,
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
) {

    /**
     * The launcher is registered while this object is being constructed, so the object must be
     * created before the activity reaches STARTED, or the registration throws. The activity must
     * also be a ComponentActivity, or the cast fails.
     */
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest> = (activity as ComponentActivity).registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any code other than RESULT_OK, such as the user declining the update, is only
            // logged, and the shown code makes no retry.
            Log.e("UpdateManager", "Update flow failed! Result code: " + result.resultCode)
        }
    }

    /**
     * Only the DOWNLOADED state prompts the user; other install states, such as DOWNLOADING or
     * FAILED, are ignored.
     */
    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Log.d("UpdateManager", "An update has been downloaded")
            showSnackBarForCompleteUpdate()
        }
    }

    fun checkForUpdates() {
        Log.d("UpdateManager", "Checking for updates")

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Both conditions must hold: an update must be available, and Play must allow the flexible
        // type for it. Otherwise no listener is registered.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                Log.d("UpdateManager", "Update available")
                appUpdateManager.registerListener(listener)
                startUpdate(appUpdateInfo)
            } else {
                Log.d("UpdateManager", "No Update available")
            }
        }.addOnFailureListener { exception ->
            Log.d("UpdateManager", "onFailure: $exception")
        }
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        try {
            // If the flow fails to start, the exception is only logged and the listener registered
            // just before stays in place.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                updateLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
            )
        } catch (e: Exception) {
            Log.e("UpdateManager", "Error starting update flow", e)
        }
    }

    private fun showSnackBarForCompleteUpdate() {
        Snackbar.make(
            layout,
            "UPDATE COMPLETE",
            Snackbar.LENGTH_LONG
        ).setAction("RESTART APP") {
            appUpdateManager.completeUpdate()
        }.show()
    }

    fun unregisterListener() {
        appUpdateManager.unregisterListener(listener)
    }
}
