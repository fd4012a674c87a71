/*
 * Shows one notification topic category, passed in the intent extra "NOTIFICATION_CATEGORY", as a
 * single-item list through TopicCategoryAdapter with view type 3. onCreate inflates the layout and
 * fixes the orientation. It then wires the toolbar back button to onBackPressed and sets up the
 * recycler. Without the extra, the list stays empty.
 */
package io.velbetia.gamechanger.notifications

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivityCustomMatchEventsBinding
import io.velbetia.gamechanger.models.notifications.NotificationTopicCategory
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

class CustomMatchEventsNotifications : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityCustomMatchEventsBinding
    private var backButton: ImageButton? = null
    private lateinit var mContext: Context
    private var mAdapter: TopicCategoryAdapter? = null


    private var mLinearLayoutManager: LinearLayoutManager? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomMatchEventsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mContext = applicationContext

        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isLandscapeAllowed = resources.getBoolean(R.bool.landscape_allowed)
        // Portrait is forced unless both flags are true. For example, a tablet that does not allow
        // landscape is still locked to portrait.
        if (!isTablet || !isLandscapeAllowed) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setCustomBackgroundImage()

        backButton = findViewById<ImageButton>(R.id.toolbar_back)
        // The !! throws if the layout has no R.id.toolbar_back view.
        backButton!!.setOnClickListener(this)

        mLinearLayoutManager = LinearLayoutManager(mContext)
        binding.notificationTopicCategoriesRecycler.layoutManager = mLinearLayoutManager

        // A missing extra yields null, and the nullable cast lets the activity open with an empty
        // list.
        val topicCategory = intent.getSerializableExtra("NOTIFICATION_CATEGORY") as NotificationTopicCategory?


        if (topicCategory != null) {
            val categories: MutableList<NotificationTopicCategory> = mutableListOf()
            categories.add(topicCategory)
            // This adapter call takes no listener, unlike the one in NotificationsActivity. View
            // type 3 sets it apart from that screen's types 1 and 2.
            mAdapter = TopicCategoryAdapter(mContext, categories, 3)
            binding.notificationTopicCategoriesRecycler.adapter = mAdapter
        }

    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> onBackPressed()
        }
    }

    /**
     * This calls finish directly instead of super, then plays the slide that mirrors the opening
     * animation.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    private fun setCustomBackgroundImage() {
    }


    companion object {
        private const val TAG = "CustomMatchEvents"

    }
}
