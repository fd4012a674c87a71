/*
 * The main notification settings screen. It lists the topic categories from
 * CustomNotificationsManager through TopicCategoryAdapter, with this activity as the listener. A
 * match events tap opens CustomMatchEventsNotifications for that category. A vendor toggle for
 * "emarsys" passes its enabled state to the CRM provider. Rapid taps on the app bar are counted by
 * a ClickHandler thread, and ten taps with gaps no longer than 500 ms copy the FCM token to the
 * clipboard.
 */
package io.velbetia.gamechanger.notifications

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.messaging.FirebaseMessaging
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.crm.CrmManager
import io.velbetia.gamechanger.databinding.ActivityCustomNotificationsBinding
import io.velbetia.gamechanger.helpers.CustomNotificationsManager
import io.velbetia.gamechanger.models.notifications.NotificationTopicCategory
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity
import java.io.Serializable

class NotificationsActivity : BaseActivity(), TopicCategoryAdapter.TopicCategoryListener {


    private lateinit var binding: ActivityCustomNotificationsBinding
    private lateinit var mContext: Context
    private var hasCustomBackground = false
    private var mAdapter: TopicCategoryAdapter? = null

    private var mLinearLayoutManager: LinearLayoutManager? = null

    private var handler: ClickHandler? = null

    private var bottomPaddingView: View? = null
    private var topPaddingView: View? = null

    override fun setBottomPaddingView(view: View?) {
        bottomPaddingView = view
    }

    /**
     * The getters return views from the binding, so calling them before binding is assigned in
     * onCreate throws for the lateinit property.
     */
    override fun getBottomPaddingView(): View {
        return binding.root
    }

    override fun setTopPaddingView(view: View?) {
        topPaddingView = view
    }

    override fun getTopPaddingView(): View {
        return binding.toolbarViews
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEdgeToEdgeInsets()

        binding = ActivityCustomNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The application context is used for the adapter, the clipboard and the toast, not this
        // activity.
        mContext = GamechangerApplication.appContext

        setStatusBar()

        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isLandscapeAllowed = resources.getBoolean(R.bool.landscape_allowed)
        if (!isTablet || !isLandscapeAllowed) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding.toolbarBack.setOnClickListener { onBackPressed() }

        setCustomBackgroundImage()

        mLinearLayoutManager = LinearLayoutManager(mContext)
        binding.notificationTopicCategoriesRecycler.layoutManager = mLinearLayoutManager


        val topicCategories = CustomNotificationsManager
            .getInstance(mContext).notificationTopicCategories

        // A null category list leaves the recycler without an adapter.
        if (topicCategories != null) {
            val viewType =
                if (hasCustomBackground) 2 else 1
            mAdapter =
                TopicCategoryAdapter(mContext, topicCategories, this@NotificationsActivity, viewType)
            binding.notificationTopicCategoriesRecycler.adapter = mAdapter
        }

        binding.appBar.setOnClickListener {
            // The first tap starts a counting thread, and later taps only bump its count while it
            // still runs.
            if (handler == null) {
                handler = ClickHandler()
                Thread(handler).start()
            } else {
                handler!!.recordNewClick()
            }
        }
    }


    override fun onMatchEventsClicked(category: NotificationTopicCategory) {

        val intent = Intent(this@NotificationsActivity, CustomMatchEventsNotifications::class.java)
        // The cast selects the Serializable overload of putExtra, which
        // CustomMatchEventsNotifications reads back with getSerializableExtra.
        intent.putExtra("NOTIFICATION_CATEGORY", category as Serializable)

        startActivity(intent)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun onVendorAction(category: NotificationTopicCategory, enabled: Boolean) {
        Log.d(TAG, "onVendorAction")
        // Only the "emarsys" vendor triggers an action, and other vendors are just logged.
        if (category.vendor == "emarsys") {
            Log.d(TAG, "ACTION_EMARSYS")
            CrmManager.getInstance(mContext).crmProvider.enableNotifications(
                application,
                enabled
            )
        }
    }


    override fun onBackPressed() {
        // super.onBackPressed already finishes the activity, and finish is then called again
        // before the slide animation plays.
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private fun copyFcmToClipboard() {
        // The token arrives asynchronously, and on failure nothing is copied.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            // task.result may be null, so the text parameter is nullable.
            copyToClipboard("FCM Token", token)
        }
    }

    private fun copyToClipboard(label: String, text: String?) {
        Log.d(TAG, "copyToClipboard: ")
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(mContext, "Copied To Clipboard", Toast.LENGTH_SHORT).show()
    }


    private fun setCustomBackgroundImage() {
    }


    // Counts rapid taps on the app bar; after enough taps the FCM token is copied.
    inner class ClickHandler : Runnable {

        /**
         * This is the number of taps needed, and it includes the tap that created the handler.
         */
        private val targetCount = 10
        /**
         * The count starts at 1 because constructing the handler is itself the first tap.
         */
        private var count = 1
        private var lastSubmitTime = System.currentTimeMillis()
        /**
         * This is the longest pause between taps, in milliseconds, before counting ends.
         */
        private val WAIT_DELAY = 500L

        override fun run() {
            // The loop busy-waits, yielding, until 500 ms pass with no tap, because each
            // recordNewClick moves lastSubmitTime forward. For example, taps at 0, 400, 800 … 3600
            // ms make ten, and the loop exits at about 4100 ms.
            while (System.currentTimeMillis() - lastSubmitTime <= WAIT_DELAY) {
                Thread.yield()
            }

            // The count is checked on the UI thread. Fewer than ten taps do nothing, and the next
            // tap starts over at 1.
            runOnUiThread {
                Log.d(TAG, "Count: $count")
                if (count >= targetCount) {
                    copyFcmToClipboard()
                    handler = null
                }
            }

            // Clearing handler means the next app bar tap creates a fresh ClickHandler and thread.
            handler = null
        }

        /**
         * This is called from the UI click listener while the thread is still waiting, which
         * extends the wait window.
         */
        fun recordNewClick() {
            count++
            lastSubmitTime = System.currentTimeMillis()
        }
    }


    companion object {
        private const val TAG = "CustomNotifications"

    }
}
