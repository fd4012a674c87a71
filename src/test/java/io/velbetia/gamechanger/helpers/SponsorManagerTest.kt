/*
 * Saves a sponsor-locations JSON list in StorageUtil and checks how SponsorManager looks up a
 * location by name. When two entries share a name, the active one must win. A name with no entry
 * must give null.
 */
package io.velbetia.gamechanger.helpers

import android.app.Application
import io.velbetia.gamechanger.utils.StorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SponsorManagerTest {

    @Before
    fun freshStorage() {
        // Clearing the singleton makes getInstance build storage for this test's application,
        // rather than reuse one left by an earlier test.
        StorageUtil.mInstance = null
    }

    @Test
    fun picksTheActiveLocationOfThatName() {
        val app: Application = RuntimeEnvironment.getApplication()
        StorageUtil.getInstance(app).saveSponsorLocations(
            """[{"location":"newsListing_App","active":1,"sponsors":[{"imageKey":"news.png"}]},
                {"location":"loadingScreen_App","active":0,"sponsors":[{"imageKey":"old.png"}]},
                {"location":"loadingScreen_App","active":1,"sponsors":[{"imageKey":"new.png","supportingText":"Partner"}]}]"""
        )
        val sponsors = SponsorManager.getInstance(app)

        // loadingScreen_App appears twice, with active 0 (old.png) and then active 1 (new.png).
        // Getting new.png shows the active entry is picked, not the first one listed.
        assertEquals("new.png", sponsors.getSponsorLocation("loadingScreen_App")!!.getSponsor(0)!!.imageKey)
        assertEquals("news.png", sponsors.getSponsorLocation("newsListing_App")!!.getSponsor(0)!!.imageKey)
        // No entry has this name, so the lookup gives null.
        assertNull(sponsors.getSponsorLocation("videoListing_App"))
    }
}
