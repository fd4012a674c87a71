/*
 * Exercises GCReviewManager's rating prompt. Each call to start configures the manager, records a
 * launch through monitor, asks it to show the dialog, and returns whether a dialog is showing.
 * Storage and dialogs are reset before each test, so launch counts and earlier choices start
 * empty. click presses a dialog button and idles the looper, so the choice's effect is in place
 * before the next start.
 */
package io.velbetia.gamechanger.review

import android.app.Activity
import android.app.Application
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.utils.StorageUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GCReviewManagerTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        StorageUtil.mInstance = null
        // Clears dialogs from earlier tests, so getLatestDialog reflects only this test.
        ShadowDialog.reset()
        activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
    }

    /** A start of the app with MainActivity's settings, but no install days. */
    private fun start(): Boolean {
        ShadowDialog.reset()
        // Zero install days leaves the decision to the other limits: four launches, a one-day
        // remind interval and three days since a fixture.
        GCReviewManager.with(activity).setInstallDays(0).setLaunchTimes(4).setRemindInterval(1)
            .setDaysSinceFixture(3).setDebug(false).monitor()
        GCReviewManager.showRateDialogIfMeetsConditions(activity)
        // Null when no dialog was created, which counts as not shown.
        return ShadowDialog.getLatestDialog()?.isShowing == true
    }

    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun asksFromTheFourthStartAndLaterWaitsForTheRemindInterval() {
        assertFalse(start())
        assertFalse(start())
        assertFalse(start())
        // The fourth launch reaches setLaunchTimes(4).
        assertTrue(start())

        // Neutral is remind later. With a one-day interval, the very next start stays quiet.
        click(DialogInterface.BUTTON_NEUTRAL)
        assertFalse(start())
    }

    @Test
    fun noThanksStopsIt() {
        repeat(3) { start() }
        assertTrue(start())

        // Negative is no thanks, after which further starts show nothing.
        click(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(start())
    }

    @Test
    fun waitsTheDaysAfterAMatch() {
        // 86_400_000 ms is one day, so this fixture kicked off a day ago, inside the three-day
        // wait.
        val yesterday = Fixture().apply { kickOffUTCTimestamp = System.currentTimeMillis() - 86_400_000L }
        StorageUtil.getInstance(activity).saveFixtureList(listOf(yesterday))
        // Five starts pass the launch count, so only the recent match keeps the dialog away.
        repeat(5) { assertFalse(start()) }

        // Moving kick-off three more days back puts it four days ago, past setDaysSinceFixture(3).
        // The list is saved again so storage has the new time.
        yesterday.kickOffUTCTimestamp -= 3 * 86_400_000L
        StorageUtil.getInstance(activity).saveFixtureList(listOf(yesterday))
        assertTrue(start())
    }
}
