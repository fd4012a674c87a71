/*
 * Opens AV_AccountActivity while signed out and follows its tracking options button to
 * TrackingOptionActivity. Signed out, the account screen must show its logged-out container and
 * hide the logout button. The intent that the button starts is then used to build the tracking
 * screen. That screen's switch must start from the stored option and write the flipped value back
 * to StorageUtil when clicked.
 */
package io.velbetia.gamechanger.versions.av.general

import android.view.View
import io.velbetia.gamechanger.auth.pulse.PulseSignIn
import androidx.appcompat.widget.SwitchCompat
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.shared.general.TrackingOptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account screen the ticketing tab opens, signed out, and its tracking option screen. */
@RunWith(RobolectricTestRunner::class)
class AvAccountActivityTest {

    @Test
    fun signedOutItOffersLoginAndItsTrackingOptionIsStored() = PulseSignIn().use {
        val account = Robolectric.buildActivity(AV_AccountActivity::class.java).setup().visible().get()
        assertEquals(View.VISIBLE, account.requireViewById<View>(R.id.account_logged_out_container).visibility)
        assertEquals(View.GONE, account.requireViewById<View>(R.id.account_logout_button).visibility)

        account.requireViewById<View>(R.id.account_tracking_options_button).performClick()
        val next = shadowOf(account).nextStartedActivity
        assertEquals(TrackingOptionActivity::class.java.name, next.component!!.className)

        // Building the screen from the started intent keeps any extras the account screen put on
        // it.
        val tracking = Robolectric.buildActivity(TrackingOptionActivity::class.java, next).setup().visible().get()
        val switch = tracking.requireViewById<SwitchCompat>(R.id.tracking_option_switch)
        // The stored value is read before the click, so the test holds whichever default is
        // stored.
        val before = StorageUtil.getInstance(tracking).getTrackingOption()
        assertEquals(before, switch.isChecked)
        switch.performClick()
        assertEquals(!before, StorageUtil.getInstance(tracking).getTrackingOption())
    }
}
