/*
 * Runs UpdateManager against Play's FakeAppUpdateManager with a flexible update available.
 * checkForUpdates must bring up Play's confirmation dialog. After the fake user accepts and the
 * download completes, a snackbar in the given layout must offer "RESTART APP", and tapping it must
 * start the install. The fake's steps are driven by hand in that order, and the main looper is
 * idled so listeners run.
 */
package io.velbetia.gamechanger.helpers

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R as MaterialR
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import io.velbetia.gamechanger.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A flexible update Play offers is downloaded, then a snackbar's action installs it. */
@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {

    @Test
    fun aFlexibleUpdateIsOfferedDownloadedAndInstalled() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The app theme is set so that the Material snackbar can be inflated in this activity.
        val activity = controller.get().apply { setTheme(R.style.AppTheme) }
        val layout = FrameLayout(activity)
        // The fake offers version code 2 as a flexible update.
        val play = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) }
        val updates = UpdateManager(activity, layout, play) // built while the activity is created, as MainActivity does
        controller.setup()
        // The layout becomes the content view, so the snackbar has a parent attached to the
        // window.
        activity.setContentView(layout)

        updates.checkForUpdates()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(play.isConfirmationDialogVisible)

        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        // The action is looked up from the root view by Material's snackbar action id.
        val action = layout.rootView.findViewById<TextView>(MaterialR.id.snackbar_action)
        assertEquals("RESTART APP", action.text.toString())

        action.performClick()
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
