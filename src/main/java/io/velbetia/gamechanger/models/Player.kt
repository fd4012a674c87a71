package io.velbetia.gamechanger.models

import android.view.View
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import android.util.Log
import java.io.Serializable

/** A squad player of the club API (squads, player details), passed between screens. */
class Player : Serializable {
    @JvmField var playerID: String? = null
    @JvmField var knownName: String? = null
    @JvmField var firstName: String? = null
    @JvmField var surname: String? = null
    @JvmField var shirtNumber: String? = null
    @JvmField var position: String? = null
    @JvmField var realPosition: String? = null
    @JvmField var country: String? = null
    @JvmField var alpha2Code: String? = null
    @JvmField var joinDate: String? = null
    @JvmField var dob: String? = null
    @JvmField var playerProfileData: PlayerProfileData? = null
    @JvmField var playerStats: PlayerStats? = null
    @JvmField var positionStats: PositionStats? = null

    /** Set while the player is picked on the onboarding favourites list. */
    @JvmField var isSelectedForPredication: Boolean = false

    /** The season's key figures shown on the player screen. */
    data class PlayerStats(
        val appearances: Int? = null,
        val goals: Int? = null,
        val goalAssists: Int? = null,
        val cleanSheets: Int? = null,
        val goalsConceded: Int? = null
    ) : Serializable

    /** The stats of the player's position, in groups. */
    data class PositionStats(val statGroups: List<StatGroup>? = null) : Serializable

    companion object {
        private const val TAG = "Player"

        /**
         * Shows the flag of the country with ISO code [alpha2Code] from the app's assets
         * (`flags/<code>.svg`); without a code or a flag for it the container is hidden.
         */
        @JvmStatic
        fun setFlagSVG(flagView: SVGImageView, flagContainer: View, alpha2Code: String?) {
            if (alpha2Code.isNullOrBlank()) {
                flagContainer.visibility = View.GONE
                return
            }
            try {
                val svg = SVG.getFromAsset(flagView.context.assets, "flags/${alpha2Code.lowercase()}.svg")
                flagView.setSVG(svg)
                flagContainer.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.w(TAG, "no flag for $alpha2Code", e)
                flagContainer.visibility = View.GONE
            }
        }
    }
}
