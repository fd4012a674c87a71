/*
 * Adds EFC_ExploreFragment to a plain activity with no signed-in user. It checks the two account
 * cards and the members lock, and that the FAQ button starts an activity on the faq_url string.
 */
package io.velbetia.gamechanger.versions.efc.menus

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.velbetia.gamechanger.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The explore screen of a signed-out user: the sign-in card, the locked members area, help links. */
@RunWith(RobolectricTestRunner::class)
class EFC_ExploreFragmentTest {

    @Test
    fun aSignedOutUserSeesTheSignInCardAndTheFaqLinkOpens() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the unstarted activity, before setup runs onCreate and the
        // fragment's views are inflated with it.
        controller.get().setTheme(R.style.AppTheme)
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EFC_ExploreFragment()).commitNow()

        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.explore_account_card_logged_out).visibility)
        assertEquals(View.GONE, host.findViewById<View>(R.id.explore_account_card_logged_in).visibility)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.explore_menu_members_area_lock).visibility)

        host.findViewById<View>(R.id.explore_faq_button).performClick()
        val app = RuntimeEnvironment.getApplication()
        // The started intent is read from the application's shadow, and its data URI must equal
        // the faq_url resource.
        assertEquals(app.getString(R.string.faq_url), shadowOf(app).nextStartedActivity.data.toString())
    }
}
