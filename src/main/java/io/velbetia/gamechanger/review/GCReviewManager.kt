/*
 * Keeps all of its state in one process-wide object. with(context) must run before monitor or
 * showRateDialogIfMeetsConditions, since both read the lateinit prefs. Threshold setters keep
 * their values in memory until changed again. monitor records starts in a private preferences
 * file, and showRateDialogIfMeetsConditions compares the stored count and dates with the
 * thresholds and with the latest past kick-off in StorageUtil's fixture list, then saves the
 * user's choice in the same file.
 */
package io.velbetia.gamechanger.review

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.core.net.toUri

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.utils.StorageUtil

import java.util.concurrent.TimeUnit

/**
 * Asks the user to rate the app in the store once it has been installed for some days, started
 * some times and no match was played in the last days; "Later" asks again after the remind
 * interval, "Rate now" and "No, thanks" never again.
 */
object GCReviewManager {

    private const val PREFS_SUFFIX = ".review"
    private const val INSTALL_DATE = "INSTALL_DATE"
    private const val LAUNCH_TIMES = "LAUNCH_TIMES"
    private const val REMIND_DATE = "REMIND_DATE"
    private const val OPTED_OUT = "OPTED_OUT"

    /**
     * Reading this before with() throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    private lateinit var storage: StorageUtil
    /**
     * Thresholds default to 0, and every check compares with >=, so an unset threshold never holds
     * the dialog back.
     */
    private var installDays = 0
    private var launchTimes = 0
    private var remindInterval = 0
    private var daysSinceFixture = 0
    private var debug = false

    @JvmStatic
    fun with(context: Context): GCReviewManager {
        // The file name is the package name plus ".review". Each call replaces prefs and storage.
        prefs = context.getSharedPreferences(context.packageName + PREFS_SUFFIX, Context.MODE_PRIVATE)
        storage = StorageUtil.getInstance(context)
        return this
    }

    fun setInstallDays(days: Int) = apply { installDays = days }

    fun setLaunchTimes(times: Int) = apply { launchTimes = times }

    fun setRemindInterval(days: Int) = apply { remindInterval = days }

    fun setDaysSinceFixture(days: Int) = apply { daysSinceFixture = days }

    /** With debug on, the dialog shows on every start. */
    fun setDebug(isDebug: Boolean) = apply { debug = isDebug }

    /** Counts this start, and takes the first one as the install date. */
    fun monitor() {
        prefs.edit {
            // Written only when missing, so the first monitor call fixes the install date for
            // good.
            if (!prefs.contains(INSTALL_DATE)) putLong(INSTALL_DATE, System.currentTimeMillis())
            putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1)
        }
    }

    private fun shouldShowRateDialog(): Boolean {
        // Debug skips every check, the opt-out included.
        if (debug) return true
        if (prefs.getBoolean(OPTED_OUT, false)) return false
        val now = System.currentTimeMillis()
        // Only kick-offs from 1 ms up to now count, so zero, negative and future times are
        // dropped. For example, with kick-offs 3 days ago, 2 days ago and tomorrow, lastFixture is
        // the one 2 days ago; with daysSinceFixture 3 the dialog waits another day.
        val lastFixture = storage.fixtureList.map { it.kickOffUTCTimestamp }.filter { it in 1..now }.maxOrNull()
        // A missing INSTALL_DATE defaults to now, giving 0 days. daysBetween truncates, so 47
        // hours count as 1 day.
        return prefs.getInt(LAUNCH_TIMES, 0) >= launchTimes &&
            daysBetween(prefs.getLong(INSTALL_DATE, now), now) >= installDays &&
            (!prefs.contains(REMIND_DATE) || daysBetween(prefs.getLong(REMIND_DATE, now), now) >= remindInterval) &&
            (lastFixture == null || daysBetween(lastFixture, now) >= daysSinceFixture)
    }

    @JvmStatic
    fun showRateDialogIfMeetsConditions(activity: Activity) {
        if (!shouldShowRateDialog()) return
        // The dialog can't be cancelled, so only a button dismisses it. Until a button saves
        // REMIND_DATE or OPTED_OUT, each call that meets the checks shows it again.
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.review_dialog_title)
            .setMessage(R.string.review_dialog_message)
            .setPositiveButton(R.string.review_dialog_rate) { _, _ ->
                prefs.edit { putBoolean(OPTED_OUT, true) }
                // OPTED_OUT is saved before the store opens, so the prompt stops even if no store
                // page opens.
                openStore(activity)
            }
            .setNeutralButton(R.string.review_dialog_later) { _, _ ->
                prefs.edit { putLong(REMIND_DATE, System.currentTimeMillis()) }
            }
            .setNegativeButton(R.string.review_dialog_never) { _, _ ->
                prefs.edit { putBoolean(OPTED_OUT, true) }
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Gives a negative count when to is earlier than from, and the >= checks then fail.
     */
    private fun daysBetween(from: Long, to: Long) = TimeUnit.MILLISECONDS.toDays(to - from)

    private fun openStore(activity: Activity) {
        try {
            // The market: scheme needs an installed store app; without one, the web store page is
            // opened.
            activity.startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=${activity.packageName}".toUri()))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=${activity.packageName}".toUri())
            )
        }
    }
}
