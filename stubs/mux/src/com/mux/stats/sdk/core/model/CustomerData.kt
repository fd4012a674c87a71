// Stand-in for Mux Data's customer metadata (com.mux.stats.sdk:core, not served here): the
// fields the app fills in before monitoring a player. Nothing is sent anywhere.
package com.mux.stats.sdk.core.model

class CustomerData(
    var customerPlayerData: CustomerPlayerData? = null,
    var customerVideoData: CustomerVideoData? = null,
    var customerViewData: CustomerViewData? = null
) {
    var customData: CustomData? = null
}

class CustomerPlayerData {
    var environmentKey: String? = null
    var viewerUserId: String? = null
    var playerName: String? = null
    var playerVersion: String? = null
    var subPropertyId: String? = null
}

class CustomerVideoData {
    var videoTitle: String? = null
    var videoId: String? = null
    var videoIsLive: Boolean? = null
    var videoStreamType: String? = null
}

class CustomerViewData {
    var viewSessionId: String? = null
}

class CustomData {
    var customData1: String? = null
}
