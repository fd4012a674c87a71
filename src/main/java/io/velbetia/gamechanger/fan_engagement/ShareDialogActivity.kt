package io.velbetia.gamechanger.fan_engagement

import android.content.Intent
import android.os.Bundle
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.ScorePrediction
import io.velbetia.gamechanger.utils.ExtrasUtil.getExtra
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * Shares a score prediction ("FIXTURE" and "SCORE_PREDICTION" extras) through the system share
 * sheet, then closes.
 */
class ShareDialogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fixture = intent.getExtra<Fixture>("FIXTURE")
        val prediction = intent.getExtra<ScorePrediction>("SCORE_PREDICTION")
        if (fixture != null && prediction != null) {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareText(fixture, prediction))
            startActivity(Intent.createChooser(send, getString(R.string.score_predictor_share)))
        }
        finish()
    }

    companion object {
        /** For example "My prediction: Everton 2 - 1 Liverpool". */
        fun shareText(fixture: Fixture, prediction: ScorePrediction): String {
            val home = fixture.teamData?.getOrNull(0)?.teamName.orEmpty()
            val away = fixture.teamData?.getOrNull(1)?.teamName.orEmpty()
            return "My prediction: $home ${prediction.homePrediction} - ${prediction.awayPrediction} $away"
        }
    }
}
