/*
 * Shows one fixture in the large match card. After calling the base displayFixture, it reveals the
 * card and hands the fixture to the data binding. It then switches between a countdown block and a
 * result block based on the match period. Its three buttons open the match centre or the fixture's
 * ticket or custom link.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches

import android.view.View
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemLargeBinding
import io.velbetia.gamechanger.models.match_centre.Fixture

class MatchWidgetLargeViewHolder(
    private val binding: ContentWidgetMatchItemLargeBinding,
    activity: FragmentActivity?
) : MatchWidgetBaseViewHolder(binding, activity) {
    override fun displayFixture(fixture: Fixture) {
        super.displayFixture(fixture)

        binding.card.visibility = View.VISIBLE
        binding.fixture = fixture

        // Only the exact, case-sensitive period "PreMatch" counts as pre-match; any other value
        // shows the result block.
        if (fixture.period.equals("PreMatch")) {
            binding.preMatchContainer.visibility = View.VISIBLE
            binding.resultContainer.visibility = View.GONE
            binding.countdown.visibility = View.VISIBLE
            binding.countdown.setCountdownTimer(fixture.kickOffUTCTimestamp)
        } else {
            binding.preMatchContainer.visibility = View.GONE
            binding.resultContainer.visibility = View.VISIBLE
        }

        binding.buttonMatchCentre.setOnClickListener { goToMatchCentre(fixture) }
        binding.buttonBuyTickets.setOnClickListener { openButtonLink(fixture.mediaAssets?.ticketUrl) }
        binding.buttonCustom.setOnClickListener { openButtonLink(fixture.mediaAssets?.customUrl) }
    }
}
