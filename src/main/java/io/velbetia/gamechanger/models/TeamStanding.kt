package io.velbetia.gamechanger.models

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import java.io.Serializable

/**
 * A row of a league table. [form] lists the last results ("win", "draw", "loss"), and
 * [lineAfterData] draws a divider under the row (e.g. below the qualification places).
 */
data class TeamStanding(
    val teamID: String? = null,
    val teamName: String? = null,
    val teamCrest: String? = null,
    val position: Int? = null,
    val previousPosition: Int? = null,
    val played: Int? = null,
    val won: Int? = null,
    val drawn: Int? = null,
    val lost: Int? = null,
    val goalsFor: Int? = null,
    val goalsAgainst: Int? = null,
    val goalDifference: String? = null,
    val points: Int? = null,
    val form: List<String> = emptyList(),
    @get:JvmName("isLineAfterData") val lineAfterData: Boolean = false
) : Serializable {

    companion object {

        @BindingAdapter("teamStanding", "teamID")
        @JvmStatic
        fun loadTeamCrest(view: AppCompatImageView, teamStanding: TeamStanding?, teamID: String?) {
            val crest = teamStanding?.teamCrest ?: return
            Glide.with(view.context)
                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + crest)
                .fitCenter()
                .into(view)
        }

        /**
         * The movement arrow: pointing up when the team has climbed since [previousPosition],
         * turned down when it has dropped, hidden when it has not moved or nothing is known.
         */
        @BindingAdapter("positionChange")
        @JvmStatic
        fun positionChange(view: AppCompatImageView, teamStanding: TeamStanding?) {
            val now = teamStanding?.position
            val before = teamStanding?.previousPosition
            if (now == null || before == null || now == before) {
                view.visibility = View.INVISIBLE
                return
            }
            view.visibility = View.VISIBLE
            view.rotation = if (now < before) 0f else 180f
        }
    }
}
