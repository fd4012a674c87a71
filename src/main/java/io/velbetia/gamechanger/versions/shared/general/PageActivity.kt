package io.velbetia.gamechanger.versions.shared.general

import android.os.Bundle
import io.velbetia.gamechanger.databinding.ActivityPageBinding
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderFragment
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * Shows the CMS page whose slug comes in the extra `PAGE_SLUG` (a menu option's pageSlug), built
 * by the screen builder with its header.
 */
class PageActivity : BaseActivity() {

    private lateinit var binding: ActivityPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        topPaddingView = binding.pageContainer
        applyEdgeToEdgeInsets()

        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            val fragment = ScreenBuilderFragment()
            fragment.arguments = Bundle().apply {
                putString("NAVIGATION_PATH", intent.getStringExtra("PAGE_SLUG"))
                putBoolean("SHOW_HEADER", true)
            }
            supportFragmentManager.beginTransaction()
                .replace(binding.pageContainer.id, fragment)
                .commit()
        }
    }
}
