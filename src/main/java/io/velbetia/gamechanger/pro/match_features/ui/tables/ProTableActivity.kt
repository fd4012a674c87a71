/*
 * Shows a single ProTableFragment in landscape. It copies the team id, an optional competition id
 * and the serialized TableData from the launching intent into the fragment's arguments, with
 * "LANDSCAPE" set to true. The fragment is added only on first creation. Top, bottom and right
 * padding all go to the root view, and the base context is wrapped by ViewPump.
 */
package io.velbetia.gamechanger.pro.match_features.ui.tables

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.databinding.TablesLandscapeActivityBinding
import io.velbetia.gamechanger.models.TableData
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

class ProTableActivity : BaseActivity() {

    val TAG = this::class.simpleName
    private lateinit var binding: TablesLandscapeActivityBinding

    override fun getTopPaddingView(): View = binding.root

    override fun getBottomPaddingView(): View = binding.root

    override fun getRightPaddingView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TablesLandscapeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // binding is assigned just above, so the padding-view getters that return binding.root are
        // usable from this point on.
        applyEdgeToEdgeInsets()
        setStatusBar(true)
        var extras = intent.extras

        // Skipped after recreation, since the fragment manager restores the earlier fragment and
        // adding it again would stack a second copy. With no extras, no fragment is added.
        if (savedInstanceState == null) extras?.let {

            val fragment: Fragment = ProTableFragment()
            val bundle = Bundle()
            bundle.putBoolean("LANDSCAPE", true)
            bundle.putString("TEAM_ID", it.getString("TEAM_ID"))
            // Copied only when present, so the fragment can tell a missing competition id apart
            // from the getInt default of 0.
            if (it.containsKey("COMPETITION_ID")) bundle.putInt("COMPETITION_ID", it.getInt("COMPETITION_ID"))
            // Stores null when "TABLE_DATA" is missing or is not a TableData.
            bundle.putSerializable("TABLE_DATA", BundleCompat.getSerializable(it, "TABLE_DATA", TableData::class.java))
            fragment.arguments = bundle

            val ft = supportFragmentManager.beginTransaction()
            ft.add(binding.fragmentContainer.id, fragment).commit()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
