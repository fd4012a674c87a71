/*
 * Shows one player's profile from a Player intent extra and an optional team ID. Only when the
 * player is present does onCreate fill the header (photo, names, shirt number, position, flag,
 * story row), wire a two-page ViewPager with custom tab views, and add a toolbar title that
 * appears once the app bar fully collapses; otherwise it only logs a warning. The team ID passes
 * straight to PlayerProfilePagerAdapter.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.ActivityStandardPlayerProfileBinding
import io.velbetia.gamechanger.databinding.ItemPlayerHeaderBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.storyteller.EmbeddedStorytellerStoryRow
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

class StandardPlayerProfileActivity : BaseActivity() {
    private val TAG = this::class.simpleName
    private lateinit var binding: ActivityStandardPlayerProfileBinding

    private var topPaddingView: View? = null
    private var bottomPaddingView: View? = null
    override fun setTopPaddingView(topPaddingView: View) {
        this.topPaddingView = topPaddingView
    }
    override fun getTopPaddingView() = binding.toolbarViews
    override fun setBottomPaddingView(bottomPaddingView: View) {
        this.bottomPaddingView = bottomPaddingView
    }
    override fun getBottomPaddingView() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStandardPlayerProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setStatusBar(false)
        applyEdgeToEdgeInsets()

        binding.toolbarBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // A missing extra and one that is not a Player both give null, which takes the warning
        // branch.
        val player = intent?.getSerializableExtra("SELECTED_PLAYER") as? Player
        val teamID = intent?.getStringExtra("TEAM_ID")
        if (player != null) {
            setupHeader(player)
            setupViewPagerAndTabs(player, teamID)

            binding.collapsingToolbarLayout.title = ""
            // The built-in collapsing title is turned off so only the custom toolbarTitle text
            // appears.
            binding.collapsingToolbarLayout.isTitleEnabled = false
            // Known name wins if non-empty, then surname, then empty text; for example knownName
            // "" with surname "Silva" shows "Silva".
            binding.toolbarTitle.text = player.knownName?.takeIf { it.isNotEmpty() } ?: player.surname ?: ""

            // Only show the toolbar title when the collapsing toolbar is collapsed
            binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val isCollapsed = verticalOffset + appBarLayout.totalScrollRange == 0
                // The offset runs from 0 down to minus the scroll range, so with a range of 400
                // the bar counts as collapsed only at -400; INVISIBLE keeps the title's space so
                // the toolbar does not reflow.
                binding.toolbarTitle.visibility =
                    if (isCollapsed) View.VISIBLE else View.INVISIBLE
            })
        } else {
            Log.w(TAG, "No player found in intent extras.")
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Routes view inflation through ViewPump so its interceptors apply to this activity's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private fun showStorytellerStoryRow(headerBinding: ItemPlayerHeaderBinding, player: Player){
        val embeddedStory = EmbeddedStorytellerStoryRow(headerBinding.playerProfileStorytellerStoryRow)
        headerBinding.root.setBackgroundColor(Color.WHITE)
        if (embeddedStory.shouldBeVisible){
            Log.i(TAG, "Setting up storyteller story row in player profile")
            player.playerID?.let { playerID ->
                embeddedStory.setupStorytellerStoryRow(playerID)
            }
        }
    }

    private fun setupHeader(player: Player) {
        // Prefers the profile image key and falls back to the squad image key; with neither, Glide
        // is given a null model.
        val photoKey = player.playerProfileData?.profileImageKey ?: player.playerProfileData?.squadImageKey
        val headerBinding = ItemPlayerHeaderBinding.bind(binding.standardHeader.root)

        headerBinding.playerImage.apply {
            Glide.with(this).load(photoKey?.let { GcApiUrls.IMAGE_HANDLER_URL + it }).into(this)
            // Fixed 548dp height converted to pixels, e.g. density 2.0 gives 1096 px;
            // requestLayout makes the changed params take effect.
            layoutParams.height = (548 * resources.displayMetrics.density).toInt()
            requestLayout()
        }

        headerBinding.shirtNumber.text = player.shirtNumber

        headerBinding.playerFirstName.apply {
            text = player.firstName
            // The first name is shown only when there is no known name, pairing with the last-name
            // line below, which then shows the known name alone.
            visibility = if (player.knownName.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        headerBinding.playerLastName.text = if (!player.knownName.isNullOrEmpty()) {
            player.knownName
        } else {
            player.surname
        }

        headerBinding.playerPosition.text = player.position

        Player.setFlagSVG(headerBinding.flagSvg, headerBinding.flagContainer, player.alpha2Code)


        showStorytellerStoryRow(headerBinding, player)
    }

    private fun setupViewPagerAndTabs(player: Player, teamID: String?) {
        val adapter = PlayerProfilePagerAdapter(this, player, teamID)
        binding.viewPager.adapter = adapter

        val tabTitles = arrayOf("About", "Stats")
        val tabFont = Typeface.createFromAsset(assets, getString(R.string.tab_font))
        // The mediator titles tabs by pager position, so the adapter must not have more pages than
        // tabTitles has entries.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        // Runs after attach() because attach() creates the tabs; before it, getTabAt returns null
        // and the custom view would be silently skipped.
        for (i in tabTitles.indices) {
            addCustomTab(binding.tabLayout, tabTitles[i], i, tabFont)
        }
    }

    private fun addCustomTab(tabLayout: TabLayout, tab: String, index: Int, tabFont: Typeface) {
        val tabView = layoutInflater.inflate(R.layout.player_profile_tab, tabLayout, false)
        val tabTextView = tabView.findViewById<AppCompatTextView>(R.id.tab_text)!!
        tabTextView.text = tab
        tabTextView.setTypeface(tabFont, Typeface.NORMAL)
        tabLayout.getTabAt(index)?.customView = tabView
    }
}
