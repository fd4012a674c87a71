package io.velbetia.gamechanger.braze

import com.braze.Braze
import com.braze.configuration.BrazeConfig

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.helpers.Log

object UZBraze {

    fun initBraze() {
        // TAG here is the package-level constant from UZBrazeKt.kt.
        Log.d(TAG, "initBraze")
        // Builds the SDK setup and passes it with the application context, so it is not tied to an
        // activity.
        val brazeConfig = BrazeConfig.Builder()
            .setCustomEndpoint("sdk.fra-02.braze.eu")
            .setApiKey("YOUR_BRAZE_API_KEY")
            .setFirebaseCloudMessagingSenderIdKey("YOUR_FCM_SENDER_ID") /** is the same as the Firebase senderID */
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setAdmMessagingRegistrationEnabled(false) /** should only be true if you want to handle PushNotifications for Amazon Devices */
            .setSessionTimeout(60) /** consider a user's session to be over if they are in the background for more than 60 seconds */
            .setHandlePushDeepLinksAutomatically(true) /** has Braze handle deep links automatically when the user clicks on push notifications */
            .setTriggerActionMinimumTimeIntervalSeconds(5)
            .setIsLocationCollectionEnabled(false)
            .setNewsfeedVisualIndicatorOn(true) /** enables the News feed visual indicator so you can see unread News feed content */
            .setBadNetworkDataFlushInterval(120) /** if the network quality is bad, the SDK will flush its cache of data no more than once every 120 seconds */
            .setGoodNetworkDataFlushInterval(60) /** if the network quality is good, the SDK will flush its cache of data no more than once every 60 seconds. */
            .setGreatNetworkDataFlushInterval(10) /** if the network quality is great, the SDK will flush its cache of data no more than once every 10 seconds */
            .build()

        // Setting custom endpoint/api key
        Braze.configure(GamechangerApplication.appContext, brazeConfig)

        Log.d(TAG, "initBraze - done")
    }

}
