package io.velbetia.gamechanger.videos2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Config
import io.velbetia.gamechanger.videos2.models.Videos2Content
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.models.Videos2Membership
import io.velbetia.gamechanger.videos2.models.Videos2SearchResponse
import io.velbetia.gamechanger.videos2.models.Videos2VideoResponse
import io.velbetia.gamechanger.videos2.streamline.models.PlaylistResponse
import io.velbetia.gamechanger.videos2.streamline.models.PlaylistVideosResponse
import io.velbetia.gamechanger.videos2.streamline.models.UserEntitlements
import org.json.JSONObject

/**
 * The video screens' shared state, scoped to their activity; each provider's model fills it from
 * its service. Search answers carry the tag of the screen that asked.
 */
abstract class Videos2ViewModel : ViewModel() {

    abstract val scheduleEvents: MutableLiveData<List<Videos2Data>>
    abstract val session: MutableLiveData<Videos2Data>
    abstract val sessionError: MutableLiveData<JSONObject>

    val config = MutableLiveData<Videos2Config>()
    val memberships = MutableLiveData<Map<String, Videos2Membership>>()
    val contentFeed = MutableLiveData<Videos2Content>()
    val userEntitlements = MutableLiveData<UserEntitlements>()
    val singleVideo = MutableLiveData<Videos2VideoResponse>()
    val searchResults = MutableLiveData<Videos2SearchResponse>()
    val playlistList = MutableLiveData<PlaylistResponse>()
    val playlistData = MutableLiveData<PlaylistVideosResponse>()

    abstract fun initialise()
    abstract fun loadContentFeed()
    abstract fun loadSchedule()
    abstract fun doSessionCheck(videoData: Videos2Data)
    abstract fun getUserEntitlements_2()
    abstract fun getVideoById(videoId: String)
    abstract fun videoSearch(tag: String?, searchTerm: String?, searchFields: Array<String>?, filters: Map<String, Videos2Filter>?, pageIndex: Int, pageSize: Int)
    abstract fun getPlaylists()
    abstract fun getPlaylistVideos(playlistId: String)

    /** Reloads the signed-in user's entitlements. */
    fun getUserEntitlements() = getUserEntitlements_2()

    /** Forgets the last session answer, so a screen that comes back does not act on it again. */
    fun clearSession() {
        session.value = null
        sessionError.value = null
    }
}
