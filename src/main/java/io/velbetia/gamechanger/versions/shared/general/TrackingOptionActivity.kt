/*
 * Screen with a single switch for the user's analytics tracking consent. The switch starts from
 * the stored option, and each change is stored and then passed to AnalyticsManager. Closing the
 * screen plays a slide-back animation, and the context is wrapped by ViewPump.
 */
package io.velbetia.gamechanger.versions.shared.general

import android.content.Context
import android.os.Bundle
import android.view.View

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivityTrackingOptionBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * The user's analytics tracking consent: one switch, stored as the tracking option and applied to
 * the analytics.
 */
class TrackingOptionActivity : BaseActivity() {

    private lateinit var binding: ActivityTrackingOptionBinding

    /**
     * Gives the base activity the toolbar views to pad below the status bar.
     */
    override fun getTopPaddingView(): View = binding.toolbarViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEdgeToEdgeInsets()
        binding = ActivityTrackingOptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarBack.setOnClickListener { finish() }
        // The switch is set before its listener is attached, so the initial value is neither
        // written back nor resent to analytics.
        binding.trackingOptionSwitch.isChecked = StorageUtil.getInstance(this).getTrackingOption()
        binding.trackingOptionSwitch.setOnCheckedChangeListener { _, checked ->
            StorageUtil.getInstance(this).setTrackingOption(checked)
            AnalyticsManager.getInstance(this).setTrackingPreference(checked)
        }
    }

    /**
     * Overridden so every close, including the toolbar back, plays the slide-back animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so view inflation goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
