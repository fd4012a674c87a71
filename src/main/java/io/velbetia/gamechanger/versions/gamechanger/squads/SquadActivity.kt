/*
 * Acts as a pass-through screen: it reads a player and a team from the launching intent, fetches
 * that player through SquadActivityViewModel, then starts the profile activity chosen by
 * PlayerProfileActivityPicker and finishes itself. The player id comes from SELECTED_PLAYER or,
 * failing that, from the last segment of NAVIGATION_PATH. getPlayer is called before
 * playerResponse is observed. LiveData hands its current value to a new active observer, so the
 * result reaches the observer whether it arrives before or after observe. With no usable id, or a
 * null fetch result, the activity finishes without opening anything.
 */
package io.velbetia.gamechanger.versions.gamechanger.squads

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.viewModels

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivitySquadBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.pro.player_profile.PlayerProfileActivityPicker
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

import java.io.Serializable

class SquadActivity : BaseActivity() {
    companion object {
        private const val TAG = "SquadActivity"
    }

    private lateinit var binding: ActivitySquadBinding
    /**
     * Built by the companion factory and scoped to this activity, so it outlives configuration
     * changes while the activity is still in use.
     */
    private val viewModel: SquadActivityViewModel by viewModels { SquadActivityViewModel.factory }
    private var teamData: Team? = null
    private var bottomPaddingView: View? = null

    private lateinit var mContext: Context

    /**
     * Reads the lateinit binding, so it throws if called before onCreate has inflated the layout.
     */
    override fun getBottomPaddingView(): View = binding.root
    override fun setBottomPaddingView(bottomPaddingView: View) { this.bottomPaddingView = bottomPaddingView }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "in SquadActivity onCreate")

        binding = ActivitySquadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mContext = applicationContext

        // Apply edge-to-edge window insets
        applyEdgeToEdgeInsets()
        setStatusBar()

        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isLandscape = resources.getBoolean(R.bool.landscape_allowed)
        // Locks to portrait unless both flags are true; for example, a tablet whose
        // landscape_allowed is false is still held in portrait.
        if (!isTablet || !isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val extras = intent.extras
        Log.i(TAG, "NAVIGATION_PATH in bundle: ${extras?.getString("NAVIGATION_PATH", "nothing passed!")}")

        binding.toolbarBack.setOnClickListener { this.onBackPressedDispatcher.onBackPressed() }

        val intent = this.intent

        // Selected player
        val selectedPlayerFromIntent = intent.getSerializableExtra("SELECTED_PLAYER") as? Player

        // Team
        teamData = intent.getSerializableExtra("TEAM_DATA") as? Team
        // Becomes "" when TEAM_DATA is absent or has no id, and is passed on that way as TEAM_ID.
        val teamId = teamData?.id ?: ""

        // Resolve playerId: prefer SELECTED_PLAYER, fall back to the last segment of NAVIGATION_PATH
        val playerId: String? = when {
            // A playerID that is only whitespace counts as missing, so the path is tried instead;
            // for example "squads/123 " yields "123".
            !selectedPlayerFromIntent?.playerID.isNullOrBlank() -> selectedPlayerFromIntent?.playerID
            else -> {
                val navPath = intent.getStringExtra("NAVIGATION_PATH")
                navPath?.substringAfterLast('/')?.trim()?.takeIf { it.isNotBlank() }
            }
        }

        // The return stops onCreate here, so no fetch runs for an empty id.
        if (playerId.isNullOrBlank()) {
            Log.w(TAG, "No playerId available (neither SELECTED_PLAYER nor NAVIGATION_PATH). Finishing.")
            finish()
            return
        }

        fetchAndLaunch(playerId, teamId)
    }

    private fun fetchAndLaunch(playerId: String, teamId: String) {
        // Drop any earlier observer before fetching and observing again.
        viewModel.playerResponse.removeObservers(this)
        viewModel.getPlayer(playerId, teamId)
        viewModel.playerResponse.observe(this) { player ->
            if (player != null) {
                launchProfileActivity(player, teamId)
            } else {
                Log.w(TAG, "Player fetch returned null for id=$playerId")
                finish()
            }
        }
    }

    private fun launchProfileActivity(player: Player, teamId: String) {
        val profileActivityClass = PlayerProfileActivityPicker.getPlayerProfileActivityClass()
        val profileIntent = Intent(this, profileActivityClass)
            .putExtra("SELECTED_PLAYER", player as Serializable)
            .putExtra("TEAM_ID", teamId)
        startActivity(profileIntent)
        // Finishing takes this screen off the back stack, so Back from the profile skips it.
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
