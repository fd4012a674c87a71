/*
 * Implements VideosProvider for the Streamline service. It holds the config and memberships given
 * to the save methods, plus the entitlement list set by applyUserEntitlements and emptied by
 * logout. Until these are set, checks treat the user as holding no entitlement. Entitlement checks
 * decide whether a lock icon shows. Taps open the player or browse screens with their data in
 * intent extras, and prompts show a login sheet or an alert dialog.
 */
package io.velbetia.gamechanger.videos2.streamline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.billing.BillingManager
import io.velbetia.gamechanger.billing.BillingPromptCallback
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.VideosProvider
import io.velbetia.gamechanger.videos2.data.repository.StreamlineRepository
import io.velbetia.gamechanger.videos2.data.repository.Videos2Repository
import io.velbetia.gamechanger.videos2.models.FilterItem
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Category
import io.velbetia.gamechanger.videos2.models.Videos2Collection
import io.velbetia.gamechanger.videos2.models.Videos2Config
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.models.Videos2Membership
import io.velbetia.gamechanger.videos2.streamline.models.UserEntitlements
import io.velbetia.gamechanger.videos2.ui.activities.Videos2BrowseActivity
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2AuthBottomSheet
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlayerFragment
import org.json.JSONObject

/**
 * The Streamline video service: config and memberships as the view model last loaded them, the
 * signed-in user's entitlements, and the screens a tap opens.
 */
class StreamlineVideosProvider(private val context: Context) : VideosProvider {

    private var config: Videos2Config? = null
    private var memberships: Map<String, Videos2Membership>? = null
    /**
     * The entitlement names the signed-in user holds; empty until applyUserEntitlements runs and
     * again after logout.
     */
    private var userEntitlements: List<String> = emptyList()

    /**
     * Every create call builds a new StreamlineViewModel with fresh repositories, whatever class
     * is asked for. The unchecked cast fails only if the caller asks for a type the Streamline
     * model does not match.
     */
    private val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            StreamlineViewModel(Videos2Repository(), StreamlineRepository()) as T
    }

    override fun getConfig(): Videos2Config? = config

    override fun saveConfig(config: Videos2Config?) {
        this.config = config
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    /**
     * The class is looked up by name on each call. A missing class throws ClassNotFoundException,
     * and a class that is not an Activity throws ClassCastException.
     */
    override fun getPlayerActivity(): Class<out Activity> =
        Class.forName(PLAYER_ACTIVITY).asSubclass(Activity::class.java)

    /**
     * Each call creates a new fragment through its public no-argument constructor.
     */
    override fun getPlayerFragment(): Videos2PlayerFragment =
        Class.forName(PLAYER_FRAGMENT).getDeclaredConstructor().newInstance() as Videos2PlayerFragment

    override fun getVideosMemberships(): Map<String, Videos2Membership>? = memberships

    override fun saveVideosMemberships(memberships: Map<String, Videos2Membership>?) {
        this.memberships = memberships
    }

    override fun getVideoFilters(): List<Videos2Filter>? = config?.videoFilters

    /**
     * Matches the filter by exact label, then the option whose name or user-facing name equals
     * value, ignoring case. For example, value "first team" picks an option named "FIRST TEAM".
     * selectedItem is declared in the class body, so copy() does not carry it over, and the stored
     * config filter stays unselected.
     */
    override fun getFilterByNameAndValue(name: String?, value: String?): Videos2Filter? {
        val filter = config?.videoFilters?.firstOrNull { it.label == name } ?: return null
        val item = filter.items?.firstOrNull { it.name.equals(value, true) || it.userFacingName.equals(value, true) }
            ?: return null
        return filter.copy().apply { selectedItem = item }
    }

    /**
     * Unnamed categories are skipped. Each option shows its name with underscores turned into
     * spaces and searches by the raw name, so "first_team" becomes the option "first team" with
     * name "first_team". Null categories give a filter with no options.
     */
    override fun mapCategoriesToFilter(categories: List<Videos2Category>?): Videos2Filter =
        Videos2Filter(
            CATEGORY,
            CATEGORY_SEARCH_HANDLER,
            categories.orEmpty().mapNotNull { it.attributes?.name }.map { FilterItem(it.replace("_", " "), name = it) }
        )

    override fun applyUserEntitlements(entitlements: UserEntitlements?) {
        userEntitlements = entitlements?.entitlements.orEmpty()
    }

    /**
     * A video that asks for no entitlement, or for "free", is open to all; "freemium" to any signed-in
     * user; any other to a user holding it.
     */
    override fun checkUserEntitlement(videoData: Videos2Data?): Boolean {
        val needed = videoData?.entitlements.orEmpty()
        if (needed.isEmpty() || Videos2Manager.ENTITLEMENT_FREE in needed) return true
        // A freemium video opens for any signed-in user, even one holding no matching entitlement.
        if (Videos2Manager.ENTITLEMENT_FREEMIUM in needed && LoginManager.getAuthMethod(context).isUserLoggedIn) return true
        // Otherwise any one listed entitlement the user holds is enough. For example, needing
        // [member, subscriber] while holding subscriber unlocks the video.
        return needed.any { it in userEntitlements }
    }

    /**
     * Returns the first of free, freemium, member and subscriber that the list names, so
     * [subscriber, freemium] gives freemium. A list naming none of these reads as paid.
     */
    override fun getEntitlementLevel(videoData: Videos2Data?): String {
        val needed = videoData?.entitlements.orEmpty()
        return when {
            needed.isEmpty() || Videos2Manager.ENTITLEMENT_FREE in needed -> Videos2Manager.ENTITLEMENT_FREE
            Videos2Manager.ENTITLEMENT_FREEMIUM in needed -> Videos2Manager.ENTITLEMENT_FREEMIUM
            Videos2Manager.ENTITLEMENT_MEMBER in needed -> Videos2Manager.ENTITLEMENT_MEMBER
            Videos2Manager.ENTITLEMENT_SUBSCRIBER in needed -> Videos2Manager.ENTITLEMENT_SUBSCRIBER
            else -> Videos2Manager.ENTITLEMENT_PAID
        }
    }

    /** Shows the lock of the video's level while the user can't watch it. */
    override fun handleEntitlementTag(videoData: Videos2Data?, lockView: View?) {
        lockView ?: return
        if (checkUserEntitlement(videoData)) {
            lockView.visibility = View.GONE
            return
        }
        // Freemium locks get their own icon; every other locked level shares the paid icon.
        val icon = if (getEntitlementLevel(videoData) == Videos2Manager.ENTITLEMENT_FREEMIUM) R.drawable.ic_lock_freemium else R.drawable.ic_lock_paid
        // An ImageView takes the icon as its image and a TextView as a left drawable; for other
        // view types only the visibility changes.
        when (lockView) {
            is ImageView -> lockView.setImageResource(icon)
            is TextView -> lockView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
        lockView.visibility = View.VISIBLE
    }

    override fun onVideoClicked(activity: Activity?, videoData: Videos2Data?, relatedVideos: List<Videos2Data>?) {
        activity ?: return
        // The extras carry the id, the video itself and, when given, the related videos copied
        // into an ArrayList so they can be stored as Serializable.
        val intent = Intent(activity, playerActivity)
        val bundle = Bundle()
        bundle.putString("VIDEO_ID", videoData?.id)
        bundle.putSerializable("VIDEO_DATA", videoData)
        relatedVideos?.let { bundle.putSerializable("RELATED_VIDEOS", ArrayList(it)) }
        intent.putExtras(bundle)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun onCollectionClicked(activity: Activity?, collection: Videos2Collection?) {
        openBrowse(activity, "VIDEO_COLLECTION", collection)
    }

    override fun onCategoryClicked(activity: Activity?, category: Videos2Category?) {
        openBrowse(activity, "VIDEO_CATEGORY", category)
    }

    /**
     * The key tells the browse screen which kind of value it was opened with: VIDEO_COLLECTION or
     * VIDEO_CATEGORY.
     */
    private fun openBrowse(activity: Activity?, key: String, value: java.io.Serializable?) {
        activity ?: return
        activity.startActivity(Intent(activity, Videos2BrowseActivity::class.java).putExtra(key, value))
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /** Plays a live audio stream in the main screen's audio bar. */
    override fun startLiveAudio(activity: Activity?, audioData: Videos2Data?, id: String?, token: String?) {
        // Only the two Streamline data types carry content the audio bar can play. Any other data,
        // a missing playback id, or an activity that is not MainActivity does nothing.
        val content = when (audioData) {
            is StreamlineLiveVideos2Data -> audioData.streamlineVideoData
            is StreamlineVideos2Data -> audioData.streamlineVideoData
            else -> return
        }
        val playbackId = audioData.playbackId ?: return
        (activity as? MainActivity)?.mediaControlListener?.playStreamlineAudioFeed(content, token, id, playbackId)
    }

    override fun showLoginPrompt(activity: Activity?) {
        (activity as? FragmentActivity)?.let {
            Videos2AuthBottomSheet.newInstance().show(it.supportFragmentManager, "Videos2AuthBottomSheet")
        }
    }

    /** Purchases need billing; without it the user is told what the paid membership unlocks. */
    override fun showSubscribePrompt(activity: Activity?, callback: BillingPromptCallback?) {
        activity ?: return
        // With billing enabled, nothing happens here and the callback is not called. Without
        // billing, the paid membership is looked up by the entitlement in the app's string
        // resource, and its locked texts fill the dialog. A null text is dropped by
        // JSONObject.put, so the dialog falls back to the general locked texts.
        if (!BillingManager.getInstance(activity).billingEnabled()) {
            val paid = memberships?.get(activity.getString(R.string.videos2_membership_entitlement))
            showErrorPrompt(activity, JSONObject().put("title", paid?.lockedVideoTitle).put("detail", paid?.lockedVideoMessage))
            callback?.onSubscribeFailed()
        }
    }

    /** The error's title and detail, or a general message. */
    override fun showErrorPrompt(activity: Activity?, error: JSONObject?) {
        activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(error?.optString("title")?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.videos2_locked_title))
            .setMessage(error?.optString("detail")?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.videos2_locked_message))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Only the entitlements are dropped; the config and memberships stay.
     */
    override fun logout() {
        userEntitlements = emptyList()
    }

    companion object {
        private const val CATEGORY = "Category"
        private const val CATEGORY_SEARCH_HANDLER = "tagData.categories:"
        /**
         * These classes are found by these strings, so renaming or moving either class means
         * changing the string too.
         */
        private const val PLAYER_ACTIVITY = "io.velbetia.gamechanger.videos2.ui.activities.Videos2PlayerActivity"
        private const val PLAYER_FRAGMENT = "io.velbetia.gamechanger.videos2.streamline.StreamlinePlayerFragment"

        /** One viewing of a video by a user, for analytics and the concurrency socket; null without either. */
        @JvmStatic
        fun buildSessionID(userId: String?, videoId: String?): String? =
            if (userId == null || videoId == null) null else "$userId-$videoId-${System.currentTimeMillis()}"
    }
}
