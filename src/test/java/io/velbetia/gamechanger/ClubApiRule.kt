package io.velbetia.gamechanger

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import io.velbetia.gamechanger.helpers.AnalyticsManager
import java.nio.file.Path
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.clubapi.ClubApiServer

/**
 * For screen tests: the club API stand-in on [content] for each test, a signed-out user, and
 * Firebase set up with analytics tracking turned off (the user's opt-out).
 */
class ClubApiRule(private val content: () -> Path = { Path.of("stubs/clubapi/content") }) : ExternalResource() {
    lateinit var server: ClubApiServer

    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("club").build())
        }
        AnalyticsManager.getInstance(app).setTrackingPreference(false)
        server = ClubApiServer.start(content()).pointAppHere()
    }

    override fun after() = server.close()
}
